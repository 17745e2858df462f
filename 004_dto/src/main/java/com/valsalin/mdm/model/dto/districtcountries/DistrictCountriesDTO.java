/*
 * Country filter by Chinese name, id or id list.
 */
package com.valsalin.mdm.model.dto.districtcountries;

import lombok.Data;

import java.util.List;

@Data
public class DistrictCountriesDTO {

    private String cname;
    private Long id;
    private List<Long> ids;
}
