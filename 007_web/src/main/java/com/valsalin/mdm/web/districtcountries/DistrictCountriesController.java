/*
 * Exposes one POST endpoint that passes a DistrictCountriesDTO body to DistrictCountriesBiz and
 * returns the list of DistrictCountries entities it yields.
 */
package com.valsalin.mdm.web.districtcountries;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.mdm.model.entity.DistrictCountries;
import com.valsalin.mdm.service.business.districtcountries.DistrictCountriesBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link DistrictCountriesBiz}. */
@RestController
@RequestMapping("mdm/district_countries")
@RequiredArgsConstructor
public class DistrictCountriesController {

    /**
     * Set once through the Lombok-generated constructor.
     */
    private final DistrictCountriesBiz districtCountriesBiz;

    @PostMapping("/v1/query_district_countries_list")
    public ApiResponse<List<DistrictCountries>> queryDistrictCountriesList(@RequestBody DistrictCountriesDTO districtCountriesDTO) {
        // The entity list from the biz is wrapped in ApiResponse.success, so an empty list comes
        // back as a successful empty payload, not an error.
        return ApiResponse.success(districtCountriesBiz.queryDistrictCountriesList(districtCountriesDTO));
    }
}
