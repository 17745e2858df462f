/*
 * Flattens a logistics company, its company type and an e-commerce platform into one record, with
 * each one's id, name and code, a third-party code, and three separate statuses: the record's own,
 * the company's and the company type's.
 */
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString, and no field has a default value.
 */
@Data
public class LogisticsCompanyPlatformVO {

    /**
     * 物流公司id
     */
    private Long logisticsCompanyId;

    /**
     * 快递公司名称
     */
    private String logisticsCompanyName;

    /**
     * 快递公司编码
     */
    private String logisticsCompanyCode;

    /**
     * 快递类型id
     */
    private Long logisticsCompanyTypeId;

    /**
     * 快递公司类型名称
     */
    private String logisticsCompanyTypeName;

    /**
     * 快递公司类型编码
     */
    private String logisticsCompanyTypeCode;

    /**
     * 启用状态
     */
    private Integer status;

    /**
     * 平台id
     */
    private Long mdmPlatformId;

    /**
     * 电商平台名称
     */
    private String mdmPlatformName;

    /**
     * 电商平台编码
     */
    private String mdmPlatformCode;

    /**
     * 第三方编码
     */
    private String thirdCode;

    /**
     * 快递公司启用状态
     */
    private Integer mdmLogisticsCompanyStatus;

    /**
     * 快递公司类型启用状态
     */
    private Integer mdmLogisticsCompanyTypeStatus;
}
