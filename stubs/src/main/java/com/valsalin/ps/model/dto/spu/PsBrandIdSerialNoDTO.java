/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.spu.PsBrandIdSerialNoDTO (not to be had): a brand id with its place.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

@Data
public class PsBrandIdSerialNoDTO implements Serializable {

    private Long brandId;

    private Integer serialNo;
}
