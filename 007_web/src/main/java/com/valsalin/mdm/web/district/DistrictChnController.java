/*
 * Maps POST endpoints under mdm/district_chn onto DistrictChnBiz, one biz call per endpoint. Most
 * endpoints wrap the biz result in ApiResponse.success, while query_page returns the ApiResponse
 * the biz builds. Delete and status changes take a DistrictQueryDTO body, and status changes also
 * need an operateType query parameter. Only the express lookup validates its body.
 */
package com.valsalin.mdm.web.district;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.api.model.vo.districtChn.LogisticsVO;
import com.valsalin.mdm.model.dto.district.DistrictDTO;
import com.valsalin.mdm.model.dto.district.DistrictQueryDTO;
import com.valsalin.mdm.model.dto.district.ExpressDTO;
import com.valsalin.mdm.service.business.district.DistrictChnBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

/** Admin-screen entries of {@link DistrictChnBiz}. */
@RestController
@RequestMapping("mdm/district_chn")
@RequiredArgsConstructor
public class DistrictChnController {

    private final DistrictChnBiz districtChnBiz;

    @PostMapping("/v1/delete_district_chn")
    public ApiResponse<Void> deleteDistrictChn(@RequestBody DistrictQueryDTO jsonData) {
        districtChnBiz.deleteDistrictChn(jsonData);
        return ApiResponse.success();
    }

    @PostMapping("/v1/process_old_data")
    public ApiResponse<Void> processOldData() {
        districtChnBiz.processOldData();
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_by_codes")
    public ApiResponse<Map<String, Long>> queryByCodes(@RequestBody DistrictQueryDTO dto) {
        return ApiResponse.success(districtChnBiz.queryByCodes(dto));
    }

    @PostMapping("/v1/query_distinct_detail")
    public ApiResponse<DistrictChnVO> queryDistinctDetail(@RequestBody DistrictQueryDTO dto) {
        return ApiResponse.success(districtChnBiz.queryDistinctDetail(dto));
    }

    @PostMapping("/v1/query_express_info")
    public ApiResponse<LogisticsVO> queryExpressInfo(@RequestBody @Valid ExpressDTO dto) {
        return ApiResponse.success(districtChnBiz.queryExpressInfo(dto.getExpressInfo()));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<PageResponse<JSONObject>> queryPage(@RequestBody QueryDynamicFormDataRequest queryDataRequest) {
        // Returns the biz's own ApiResponse, so its status and message pass through unchanged.
        return districtChnBiz.queryPage(queryDataRequest);
    }

    @PostMapping("/v1/query_tree_list")
    public ApiResponse<List<DistrictChnVO>> queryTreeList(@RequestBody DistrictDTO dto) {
        return ApiResponse.success(districtChnBiz.queryTreeList(dto));
    }

    @PostMapping("/v1/query_tree_list_v2")
    public ApiResponse<List<DistrictChnVO>> queryTreeListV2(@RequestBody DistrictDTO dto) {
        return ApiResponse.success(districtChnBiz.queryTreeListV2(dto));
    }

    @PostMapping("/v1/update_district_chn_status")
    public ApiResponse<Void> updateDistrictChnStatus(@RequestBody DistrictQueryDTO jsonData, @RequestParam String operateType) {
        districtChnBiz.updateDistrictChnStatus(jsonData, operateType);
        return ApiResponse.success();
    }
}
