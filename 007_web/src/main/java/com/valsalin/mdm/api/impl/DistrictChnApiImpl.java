/*
 * REST controller under api/mdm/district_chn that reads district data through DistrictChnBiz and
 * triggers address mapping through DistrictChnPlatformBiz. Read methods wrap the business result
 * unchanged with ApiResponse.success. Several lookups return nested maps that the business layer
 * builds, keyed first by String and then by Long.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.DistrictChnApi;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.model.dto.district.DistrictChnMapperAddressDataDTO;
import com.valsalin.mdm.model.dto.district.DistrictQueryDTO;
import com.valsalin.mdm.service.business.district.DistrictChnBiz;
import com.valsalin.mdm.service.business.district.DistrictChnPlatformBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

/** Serves {@link DistrictChnApi} from {@link DistrictChnBiz}, {@link DistrictChnPlatformBiz}. */
@RestController
@RequestMapping("api/mdm/district_chn")
@RequiredArgsConstructor
public class DistrictChnApiImpl implements DistrictChnApi {

    private final DistrictChnBiz districtChnBiz;
    private final DistrictChnPlatformBiz districtChnPlatformBiz;

    @Override
    public ApiResponse<List<DistrictChnVO>> queryList(DistrictQueryDTO req) {
        // The list comes from districtChnBiz.queryList(), which is called without arguments.
        return ApiResponse.success(districtChnBiz.queryList());
    }

    @Override
    public ApiResponse<Map<String, Map<Long, String>>> selectDistrictNameByGrade() {
        // Passes through a map from a String key to an inner map of Long to String values.
        return ApiResponse.success(districtChnBiz.selectDistrictNameByGrade());
    }

    @Override
    public ApiResponse<Map<String, Map<Long, DistrictChnVO>>> selectDistrictByGrade() {
        // Same nested shape as selectDistrictNameByGrade, but the inner values are whole
        // DistrictChnVO objects.
        return ApiResponse.success(districtChnBiz.selectDistrictByGrade());
    }

    @Override
    public ApiResponse<Map<String, Map<Long, Long>>> selectDistrictIdByLevel() {
        // Nested map whose inner level maps one Long to another Long, as produced by the business
        // layer.
        return ApiResponse.success(districtChnBiz.selectDistrictIdByLevel());
    }

    @Override
    public ApiResponse<Map<Long, DistrictChnVO>> queryDistrictInfoByCodes(ApiRequest<DistrictQueryDTO> req) {
        // Unwraps the DistrictQueryDTO and returns the districts found as a map keyed by Long.
        return ApiResponse.success(districtChnBiz.queryDistrictInfoByCodes(req.getJsonData()));
    }

    @Override
    public ApiResponse<Void> mappingAddress(ApiRequest<DistrictChnMapperAddressDataDTO> req) {
        // Runs the mapping only for its side effects. If mappingAddress throws, the exception
        // propagates and the success response below is never built.
        districtChnPlatformBiz.mappingAddress(req.getJsonData());
        // The success response carries no data.
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<Map<String, DistrictChnVO>> selectDistrictByLevel(DistrictQueryDTO req) {
        // Only the level from req reaches the business layer; the result map is keyed by String.
        return ApiResponse.success(districtChnBiz.selectDistrictByLevel(req.getLevel()));
    }

    @Override
    public ApiResponse<DistrictChnVO> selectDistrictByLevelAndName(DistrictQueryDTO req) {
        // The argument order is name first, then level, matching selectByNameAndLevel rather than
        // the order in the endpoint's name.
        return ApiResponse.success(districtChnBiz.selectByNameAndLevel(req.getName(), req.getLevel()));
    }

    @Override
    public ApiResponse<DistrictChnVO> selectById(DistrictQueryDTO id) {
        // The parameter named id is the whole DistrictQueryDTO, passed unchanged to
        // districtChnBiz.selectById.
        return ApiResponse.success(districtChnBiz.selectById(id));
    }

    @Override
    public ApiResponse<DistrictChnVO> selectDistrictByNameLevelAndPid(DistrictQueryDTO dto) {
        // The full DTO goes to the business layer, and one DistrictChnVO comes back.
        return ApiResponse.success(districtChnBiz.selectDistrictByNameLevelAndPid(dto));
    }
}
