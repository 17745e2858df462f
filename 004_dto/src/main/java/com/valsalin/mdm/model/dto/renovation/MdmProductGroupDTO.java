/*
 * Holds one front-end product group's fields, to be checked, compared and serialized, plus the
 * fields it inherits from PageParam. Lombok generates its getters, setters and toString. equals
 * and hashCode use only the fields declared here, so two instances that differ only in inherited
 * fields are equal. When validated, the @NotBlank rule rejects a null, empty or whitespace-only
 * productGroupName with its message.
 */
package com.valsalin.mdm.model.dto.renovation;

import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotBlank;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @description 前台商品分组表
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class MdmProductGroupDTO extends PageParam implements Serializable {

    /**
     * Keep this fixed: changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    private Long id;
    private List<Long> ids;

    /**
     * 分组名称
     */
    @NotBlank(message = "请输入商品组名称！")
    private String productGroupName;

    /**
     * 描述
     */
    private String categoryDesc;


    /**
     * 商品采购模式
     */
    private Integer purchaseMode;


    /**
     * 店铺id
     */
    private Long shopId;

    /**
     * 分组图片url
     */
    private String imgUrl;

    /**
     * 逻辑删除
     */
    private Boolean isDelete;

    /**
     * 创建者id
     */
    private Long createUserId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 创建人姓名
     */
    private String createUserName;

    /**
     * 更新者id
     */
    private Long updateUserId;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 更新人姓名
     */
    private String updateUserName;

    /**
     * 负责人id
     */
    private Long ownerUserId;

    /**
     * 负责人姓名
     */
    private String ownerUserName;

    /**
     * 部门id
     */
    private Long sysDepartId;

    /**
     * 公司id
     */
    private Long sysCompanyId;

    /**
     * 分组图片尺寸
     */
    private String imageWide;
    /**
     * Stored as text, not numbers, like imageWide above.
     */
    private String imageHigh;

    /**
     * 价格排序方式
     */
    private Integer priceSort;

    /**
     * Nested DTOs are included in the generated equals, hashCode and toString.
     */
    private MdmProductGroupConditionDTO productGroupConditionDTO;

    private List<MdmProductGroupAppointDTO> productGroupAppointDTOList;

    private QueryProductConditionDTO queryProductConditionDTO;

}
