/*
 * Maps one delivery exception type to a handling suggestion, and is Java-serializable.
 */
package com.valsalin.mdm.api.model.vo.deliveryresultmap;

import lombok.Data;

import java.io.Serializable;

/**
 * 发货失败异常类型匹配主表配置
 */
@Data
public class DeliveryResultMapVO implements Serializable {

    /**
     * The id is fixed, so adding fields still lets older serialized forms be read.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 发货异常类型 */
    private String deliveryExceptionType;

    /** 处理建议 */
    private String suggestion;

    private String status;
}
