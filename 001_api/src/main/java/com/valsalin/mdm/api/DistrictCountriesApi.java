package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.districtcountries.DistrictCountriesVO;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @ClassName DistrictCountriesApi.java
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/district_countries")
public interface DistrictCountriesApi {

    /**
     * queryDistrictCountriesById
     * @param request request
     * @return DistrictCountriesVO
     */
    @PostMapping("/v1/query_district_countries_by_id")
    ApiResponse<DistrictCountriesVO> queryDistrictCountriesById(@Valid @RequestBody ApiRequest<DistrictCountriesDTO> request);

    /**
     * queryDistrictCountriesByIds
     * @param request request
     * @return List<DistrictCountriesVO>
     */
    @PostMapping("/v1/query_district_countries_by_ids")
    ApiResponse<List<DistrictCountriesVO>> queryDistrictCountriesByIds(@RequestBody ApiRequest<DistrictCountriesDTO> request);
}
