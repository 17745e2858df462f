/*
 * Logistics company type with a code, a name and a String status.
 */
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

/**
 * 物流公司类型
 */
@Data
public class LogisticsCompanyTypeVO {

    private Long id;

    private String logisticsCompanyTypeCode;

    private String logisticsCompanyTypeName;

    private String status;
}
