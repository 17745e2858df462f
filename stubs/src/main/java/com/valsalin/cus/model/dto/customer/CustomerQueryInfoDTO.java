/*
 * Stand-in for the customer centre's client class com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO (not to be had): customer query conditions.
 */
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CustomerQueryInfoDTO implements Serializable {

    private Long cusCustomerId;

    private List<Long> cusCustomerIds;

    private String[] customerCodeEq;

    private String thirdCustomerCode;

    private Long mdmPlatformId;

    private String mdmPlatformCode;

    private Long mdmDepartmentId;

    /** 2 = enabled customers only. */
    private Integer cusEnableStatus;
}
