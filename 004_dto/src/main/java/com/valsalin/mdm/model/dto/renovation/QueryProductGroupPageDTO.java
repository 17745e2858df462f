/*
 * Carries product group query parameters and data as a Lombok @Data bean, so getters, setters,
 * equals, hashCode and toString are generated from the fields below. It extends PageParam for
 * paging input. It also nests a SKU attribute condition object and a list of appointed SKU
 * entries. @NotBlank on the group name only takes effect when a caller runs Jakarta Bean
 * Validation.
 */
package com.valsalin.mdm.model.dto.renovation;

import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 商品组查询参数
 */
@Data
public class QueryProductGroupPageDTO extends PageParam implements Serializable {
    /**
     * A fixed value lets Java serialization keep treating older and newer serialized forms as the
     * same class version.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private List<Long> ids;

    /**
     * 商品组名称
     */
    @NotBlank(message = "请输入商品组名称！")
    private String productGroupName;

    /**
     * 分类说明
     */
    private String categoryDesc;

    /**
     * 采购模式
     */
    private Integer purchaseMode;

    /**
     * 店铺id
     */
    private Long shopId;

    /**
     * 图片url
     */
    private String imgUrl;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    private Long createUserId;

    private Date createTime;

    private String createUserName;

    private Long updateUserId;

    private Date updateTime;

    private String updateUserName;

    private Long ownerUserId;

    private String ownerUserName;


    private Long sysDepartId;

    private Long sysCompanyId;

    private Integer pageTotal;

    /**
     * 商品组Sku属性-关联表条件信息
     */
    private MdmProductGroupConditionDTO productGroupConditionDTO;

    /**
     * 商品组指定Sku信息
     */
    private List<QueryProductGroupAppointPageDTO> queryProductGroupAppointPageDTOList;
}
