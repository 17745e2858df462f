/*
 * REST controller under api/mdm/district_countries that unwraps a DistrictCountriesDTO from the
 * request and looks countries up through DistrictCountriesBiz. It copies the results into
 * DistrictCountriesVO by property name before wrapping them as success responses.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.DistrictCountriesApi;
import com.valsalin.mdm.api.model.vo.districtcountries.DistrictCountriesVO;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.mdm.service.business.districtcountries.DistrictCountriesBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link DistrictCountriesApi} from {@link DistrictCountriesBiz}. */
@RestController
@RequestMapping("api/mdm/district_countries")
@RequiredArgsConstructor
public class DistrictCountriesApiImpl implements DistrictCountriesApi {

    private final DistrictCountriesBiz districtCountriesBiz;

    @Override
    public ApiResponse<DistrictCountriesVO> queryDistrictCountriesById(ApiRequest<DistrictCountriesDTO> request) {
        // Single lookup: BeanUtil.copyProperties builds a new DistrictCountriesVO from the
        // same-named properties of the business result.
        return ApiResponse.success(BeanUtil.copyProperties(districtCountriesBiz.queryDistrictCountriesById(request.getJsonData()), DistrictCountriesVO.class));
    }

    @Override
    public ApiResponse<List<DistrictCountriesVO>> queryDistrictCountriesByIds(ApiRequest<DistrictCountriesDTO> request) {
        // Batch lookup with the same DTO type; each result is copied into a DistrictCountriesVO,
        // following the order of the list the business layer returns.
        return ApiResponse.success(BeanUtil.copyToList(districtCountriesBiz.queryDistrictCountriesByIds(request.getJsonData()), DistrictCountriesVO.class));
    }
}
