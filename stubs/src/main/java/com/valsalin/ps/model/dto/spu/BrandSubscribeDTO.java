/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.spu.BrandSubscribeDTO (not to be had): a brand a store subscribes to
 * (status 1/2/3); the fields besides id, name and status flow by name into the caller's DTO.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

@Data
public class BrandSubscribeDTO implements Serializable {

    private Long brandId;

    private String brandName;

    private String code;

    private String englishName;

    private String countryName;

    private String brandClassValue;

    private String isVirtualBrand;

    private Integer status;
}
