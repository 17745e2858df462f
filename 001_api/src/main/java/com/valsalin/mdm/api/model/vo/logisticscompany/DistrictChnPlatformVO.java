/*
 * Maps one administrative district to its code and name on a given platform, with a status.
 */
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

/**
 * 平台地址映射
 */
@Data
public class DistrictChnPlatformVO {

    private Long id;

    private Long districtChnId;

    private Long platformId;

    private String platformName;

    /** 平台地址编码 */
    private String code;

    /** 平台地址名称 */
    private String name;

    private Integer status;
}
