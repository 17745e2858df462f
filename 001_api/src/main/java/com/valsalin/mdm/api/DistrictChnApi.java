/*
 * Feign client for district lookups on valsalin-mdm under api/mdm/district_chn, where every method
 * is a POST. Most methods send a bare DistrictQueryDTO body, but queryDistrictInfoByCodes and
 * mappingAddress wrap theirs in ApiRequest, so the JSON shape differs per endpoint. Three methods
 * that take no arguments return two-level maps keyed first by String and then by Long.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.model.dto.district.DistrictChnMapperAddressDataDTO;
import com.valsalin.mdm.model.dto.district.DistrictQueryDTO;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/district_chn")
public interface DistrictChnApi {

    @PostMapping({"/v1/query_list"})
    ApiResponse<List<DistrictChnVO>> queryList(@RequestBody DistrictQueryDTO req);

    @PostMapping({"/v1/select_district_name_by_grade"})
    ApiResponse<Map<String, Map<Long, String>>> selectDistrictNameByGrade();

    @PostMapping({"/v1/select_district_by_grade"})
    ApiResponse<Map<String, Map<Long, DistrictChnVO>>> selectDistrictByGrade();

    @PostMapping({"/v1/select_district_id_by_level"})
    ApiResponse<Map<String, Map<Long, Long>>> selectDistrictIdByLevel();

    /**
     * Sends the same DTO as the other queries, but inside ApiRequest, and gets results keyed by
     * Long.
     */
    @PostMapping({"/v1/query_district_info"})
    ApiResponse<Map<Long, DistrictChnVO>> queryDistrictInfoByCodes(@RequestBody ApiRequest<DistrictQueryDTO> req);

    /**
     * Returns ApiResponse<Void>, so the caller learns only the outcome.
     */
    @PostMapping({"/v1/mapping/address"})
    ApiResponse<Void> mappingAddress(@RequestBody ApiRequest<DistrictChnMapperAddressDataDTO> req);

    @PostMapping({"/v1/select_district_by_level"})
    ApiResponse<Map<String, DistrictChnVO>> selectDistrictByLevel(@RequestBody DistrictQueryDTO req);

    @PostMapping({"/v1/select_district_by_level_and_name"})
    ApiResponse<DistrictChnVO> selectDistrictByLevelAndName(@RequestBody DistrictQueryDTO req);

    /**
     * Despite the parameter name, the id travels inside a DistrictQueryDTO body, not as a plain
     * value.
     */
    @PostMapping({"/v1/selectById"})
    ApiResponse<DistrictChnVO> selectById(@RequestBody DistrictQueryDTO id);

    @PostMapping({"/v1/selectDistrictByNameLevelAndPid"})
    ApiResponse<DistrictChnVO> selectDistrictByNameLevelAndPid(@RequestBody DistrictQueryDTO dto);
}
