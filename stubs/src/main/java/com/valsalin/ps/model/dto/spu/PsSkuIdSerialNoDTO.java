/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.spu.PsSkuIdSerialNoDTO (not to be had): a SKU id with its place.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

@Data
public class PsSkuIdSerialNoDTO implements Serializable {

    private Long skuId;

    private Integer serialNo;
}
