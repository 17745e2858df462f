/*
 * Serializable value object holding a product group's name, description, image, shop and purchase
 * mode, plus its selection conditions, appointed entries and SKU ids.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MdmProductGroupVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private List<Long> ids;

    /**
     * 商品组编码
     */
    @NotBlank(message = "请输入商品组名称！")
    private String productGroupName;

    /**
     * 商品组名称
     */
    @NotBlank(message = "请输入商品组名称！")
    private String name;

    /**
     * 类目介绍
     */
    @NotBlank(message = "请输入类目描述！")
    private String categoryDesc;

    private Integer purchaseMode;

    private Long shopId;

    /**
     * 上传商品组图片
     */
    private String imgUrl;

    private MdmProductGroupConditionVO productGroupConditionDTO;

    private List<MdmProductGroupAppointVO> productGroupAppointDTOList;

    private List<Long> skuIdList;

    /**
     * Package-private, yet Lombok still generates its accessors.
     */
    List<MdmProductGroupConditionVO> mdmProductGroupConditions;

}
