/*
 * Holds one brand's group-appointment data (ids, brand attributes, purchase mode, owner and audit
 * fields, plus several value lists), extending PageParam, with all members generated by Lombok.
 */
package com.valsalin.mdm.model.dto.renovation;

import com.valsalin.mdm.model.dto.PageParam;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class MdmBrandGroupAppointDTO extends PageParam {

    private Long id;

    private List<Long> ids;

    /**
     * mdm品牌组id
     */
    private Long mdmBrandGroupId;

    /**
     * ps_sku表主键id
     */
    private Long psSkuId;

    /**
     * ps_brand表主键id
     */
    private Long psBrandId;

    /**
     * psBrandIdList sits beside the single psBrandId, and nothing in this class keeps the two in
     * step.
     */
    private List<Long> psBrandIdList;

    /**
     * 序号
     */
    private Integer serialNo;

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 品牌编号
     */
    private String code;

    /**
     * 英文名称
     */
    private String englishName;

    /**
     * The ids and flags in these lists are held as Strings, unlike the Long ids above.
     */
    private List<String> brandCountryIdList;

    private List<String> brandClassifyList;

    private List<String> isVirtualBrandList;

    private List<String> brandStatusList;

    /**
     * 所属店铺id
     */
    private Long shopId;

    /**
     * 采购方式
1.线上采购
2.合作商直发
     */
    private Integer purchaseMode;

    /**
     * 品牌LOGO
     */
    private String imgUrl;

    /**
     * 品牌国籍
     */
    private String countryName;

    /**
     * 品牌分类
     */
    private String brandClassValue;

    /**
     * 是否虚拟品牌
     */
    private String isVirtualBrand;

    /**
     * 状态名称
     */
    private String statusName;

    private Long createUserId;

    private Date createTime;

    private String createUserName;

    private Long updateUserId;

    private Date updateTime;

    private String updateUserName;

    /**
     * 负责人id
     */
    private Long ownerUserId;

    /**
     * 负责人名称
     */
    private String ownerUserName;

    private Long sysDepartId;

    private Long sysCompanyId;
}
