/*
 * Holds a customer's id, code, name and purchase mode as data only.
 */
package com.valsalin.mdm.api.model.vo.customeroperate;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString, and the boxed fields may stay null.
 */
@Data
public class MdmRememberCustomerOperateVO {

    /**
     * id
     */
    private Long id;

    /**
     * 客户id
     */
    private Long cusCustomerId;

    /**
     * 客户编号
     */
    private String cusCustomerCode;

    /**
     * 客户名称
     */
    private String cusCustomerName;

    /**
     * 模式
     */
    private Integer purchaseMode;
}
