/*
 * Holds a shop's attributes as single values, alongside list fields (ids, codes, names, platform
 * ids) that can carry several values at once. Lombok @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.valsalin.mdm.api.model.vo.shop;

import lombok.Data;

import java.util.List;

/**
 * 店铺
 */
@Data
public class MdmShopDTO {

    /**
     * 店铺id列表
     */
    private List<Long> shopIdList;

    /**
     * 店铺id
     */
    private Long shopId;

    /**
     * 店铺code列表
     */
    private List<String> shopCodeList;

    /**
     * Single shop code, distinct from the list fields shopCodeList and codeList.
     */
    private String shopCode;

    /**
     * 店铺名称列表
     */
    private List<String> shopNameList;

    /**
     * Single shop name, independent of the shopNameList and nameList fields.
     */
    private String shopName;

    /**
     * 平台id列表
     */
    private List<Long> platformIdList;

    /**
     * 平台id
     */
    private Long platformId;

    /**
     * 平台代码
     */
    private String platformCode;

    /**
     * 品牌商id
     */
    private Long diCompanyInfoId;

    /**
     * 供应商集团id
     */
    private Long diGroupInfoId;

    /**
     * 商家编码
     */
    private String merchantCode;

    /**
     * 卖家ID
     */
    private String venderId;

    /**
     * 卖方代码
     */
    private String venderCode;

    /**
     * AppKey
     */
    private String appKey;

    /**
     * 店铺编码列表
     */
    private List<String> codeList;

    /**
     * 店铺名称列表
     */
    private List<String> nameList;
}
