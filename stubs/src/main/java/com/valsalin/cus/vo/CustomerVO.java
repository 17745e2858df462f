/*
 * Stand-in for the customer centre's client class com.valsalin.cus.vo.CustomerVO (not to be had): a customer as queried.
 */
package com.valsalin.cus.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class CustomerVO implements Serializable {

    private Long id;

    private String customerCode;

    private String customerName;

    private String thirdCustomerCode;

    private Long mdmPlatformId;

    private String mdmPlatformCode;

    private String mdmPlatformName;

    private Long mdmDepartmentId;

    private String mdmDepartmentName;
}
