/*
 * Filter for dealer-customer relations over the platform, dealer customer, division, relation and
 * bill-handling fields.
 */
package com.valsalin.mdm.model.dto.dealersCustomer;

import lombok.Data;

@Data
public class MdmDealersCustomerQueryDTO {

    private String billHandleStatus;
    private String dealers;
    private String dealersCustomerCode;
    private Long dealersCustomerId;
    private String dealersCustomerName;
    private String mdmDivisionCode;
    private Long mdmDivisionId;
    private String mdmDivisionName;
    private String platformCode;
    private Long platformId;
    private String platformName;
    private String relationStatus;
    /**
     * An Integer, while relationStatus and billHandleStatus are Strings.
     */
    private Integer status;
}
