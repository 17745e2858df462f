/*
 * Holds one delivery-result mapping entry: a delivery exception type tied to a platform error code
 * and message, a handling suggestion, a mapping configuration string and the platform's id, code
 * and name.
 */
package com.valsalin.mdm.api.model.vo.deliveryresultmap;

import java.io.Serializable;

import lombok.Data;

/**
 * Implements Serializable so instances can go through Java serialization, while Lombok supplies
 * accessors, equals, hashCode and toString.
 */
@Data
public class DeliveryResultMapItemVO implements Serializable {

    /**
     * ID
     */
    private Long id;

    /**
     * 平台配置策略ID
     */
    private Long mdmPlatformDeliveryResultMapId;

    /**
     * 发货结果TYPE
     */
    private String deliveryExceptionType;

    /**
     * 发货单处理建议
     */
    private String suggestion;

    /**
     * 策略配置
     */
    private String mappingConfig;

    /**
     * 平台异常TYPE
     */
    private String errCode;

    /**
     * 平台异常描述
     */
    private String errMsg;

    /**
     * 平台id
     */
    private String mdmPlatformId;

    /**
     * 电商平台编码
     */
    private String mdmPlatformCode;

    /**
     * 电商平台名称
     */
    private String mdmPlatformName;

    /**
     * A fixed version id keeps serialized forms compatible while it stays unchanged.
     */
    private static final long serialVersionUID = 1L;
}
