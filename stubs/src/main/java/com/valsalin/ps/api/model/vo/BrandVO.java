/*
 * Stand-in for the product centre's client class com.valsalin.ps.api.model.vo.BrandVO (not to be had): a brand (status 2 = enabled).
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class BrandVO implements Serializable {

    private Long id;

    private String code;

    private String name;

    private String englishName;

    private Integer status;
}
