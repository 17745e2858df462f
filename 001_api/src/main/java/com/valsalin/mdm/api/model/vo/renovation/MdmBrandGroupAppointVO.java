/*
 * Holds one SKU row as plain data: its ids, serial number, and the names and codes of its SPU,
 * category, brand, unit and barcode.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

/**
 * Lombok generates accessors, equals and hashCode.
 */
@Data
public class MdmBrandGroupAppointVO {

    private Long id;

    private Integer serialNo;

    private Long psSkuId;

    private String spuName;

    private String spuCode;

    private String skuName;

    private String skuCode;

    /**
     * 分类
     */
    private Integer classify;

    private String psCategoryName;

    private String psBrandName;

    private String psBrandCountryName;

    private String spuUnitName;

    private String barCode;

    /**
     * 三方平台商家编码
     */
    private String wmsThirdPlatformCode;

}
