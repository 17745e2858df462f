/*
 * Stand-in for the customer centre's client class com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO (not to be had): conditions and changes of
 * customer-salesman links.
 */
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CustomerSalesmanDTO implements Serializable {

    private List<Long> salesmanIdList;

    private Long mdmSalesmanId;

    private List<Long> psBrandIds;

    private String activateStatus;

    private String type;

    private List<String> activateStatusList;

    private List<String> approvalStatusList;

    private Long mdmCauseDeptId;

    private String mdmCauseDeptName;

    private String mdmSalesmanStatus;
}
