/*
 * Stand-in for the customer centre's client class com.valsalin.cus.model.dto.customer.CustomerDTO (not to be had): a created customer.
 */
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

import java.io.Serializable;

@Data
public class CustomerDTO implements Serializable {

    private Long id;

    private String customerCode;

    private String customerName;
}
