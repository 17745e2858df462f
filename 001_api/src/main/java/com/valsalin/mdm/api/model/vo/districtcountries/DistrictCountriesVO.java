/*
 * Country entry with an id and a Chinese name.
 */
package com.valsalin.mdm.api.model.vo.districtcountries;

import lombok.Data;

/**
 * 国家
 */
@Data
public class DistrictCountriesVO {

    private Long id;

    /** 中文名称 */
    private String cname;
}
