/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.brand.BrandDTO (not to be had): brand query (no ids = every brand, no status = any status).
 */
package com.valsalin.ps.model.dto.brand;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BrandDTO implements Serializable {

    private List<Long> ids;

    private Integer status;
}
