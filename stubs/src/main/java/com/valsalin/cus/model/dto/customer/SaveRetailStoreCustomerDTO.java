/*
 * Stand-in for the customer centre's client class com.valsalin.cus.model.dto.customer.SaveRetailStoreCustomerDTO (not to be had): a retail-store customer
 * to create.
 */
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

import java.io.Serializable;

@Data
public class SaveRetailStoreCustomerDTO implements Serializable {

    private String customerName;

    private Long mdmPlatformId;

    private Long mdmDepartmentId;

    private String customerCategory;
}
