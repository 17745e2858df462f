/*
 * Stand-in for the customer centre's client class com.valsalin.cus.vo.CustomerSalesmanVO (not to be had): one customer-salesman-brand link.
 */
package com.valsalin.cus.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class CustomerSalesmanVO implements Serializable {

    private Long mdmSalesmanId;

    private String mdmSalesmanName;

    private Long psBrandId;

    private String psBrandName;
}
