/*
 * Logistics company archive row with its type, platform and official-code fields flattened in.
 */
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

/**
 * 物流公司档案
 */
@Data
public class LogisticsCompanyVO {

    private Long id;

    /**
     * Type id, code and name are copied together, and setting one does not refresh the others.
     */
    private Long logisticsCompanyTypeId;

    private String logisticsCompanyTypeCode;

    private String logisticsCompanyTypeName;

    private String logisticsCompanyName;

    private String thirdCode;

    private String logisticsCode;

    private Integer status;

    private String wmsOfficialCode;

    private Integer isOfficialCode;

    private Long mdmPlatformId;

    private String mdmPlatformCode;

    private String mdmPlatformName;

    private Integer level;
}
