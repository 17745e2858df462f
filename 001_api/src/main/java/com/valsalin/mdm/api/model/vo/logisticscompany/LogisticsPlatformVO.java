/*
 * A logistics company's code and name on one platform, with a status.
 */
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

/**
 * 物流平台档案
 */
@Data
public class LogisticsPlatformVO {

    private Long id;

    private Long logisticsCompanyId;

    private Long platformId;

    private String platformName;

    /** 平台物流编码 */
    private String code;

    /** 平台物流名称 */
    private String name;

    private Integer status;
}
