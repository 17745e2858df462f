/*
 * Parsed courier address with contact, detail address, region names and their codes, and a map
 * from code to district id.
 */
package com.valsalin.mdm.api.model.vo.districtChn;

import lombok.Data;

import java.util.Map;

/**
 * 快递地址识别结果
 */
@Data
public class LogisticsVO {

    private String name;

    private String phone;

    /** 详细地址 */
    private String address;

    /**
     * Each name and code pair below is set on its own, and nothing derives one from the other.
     */
    private String province;

    private String provinceCode;

    private String city;

    private String cityCode;

    private String district;

    private String districtCode;

    /** 识别出的地区编码 */
    private String code;

    /** 地区编码 -> 行政区划id */
    private Map<String, Long> codeMap;
}
