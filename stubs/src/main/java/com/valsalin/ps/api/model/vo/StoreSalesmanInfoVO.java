/*
 * Stand-in for the product centre's client class com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO (not to be had): a store with its default salesmen.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class StoreSalesmanInfoVO implements Serializable {

    private String name;

    private Long defaultDfSalesmanId;

    private Long defaultPcSalesmanId;
}
