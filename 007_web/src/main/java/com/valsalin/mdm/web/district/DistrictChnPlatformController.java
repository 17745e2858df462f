/*
 * Maps POST endpoints under mdm/district_chn_platform onto DistrictChnPlatformBiz for batch save,
 * single save, delete by ids, and list or paged queries. Query and save results are wrapped in
 * ApiResponse.success. Write endpoints without a result answer with an empty success once the biz
 * returns. Only batch_save validates its body.
 */
package com.valsalin.mdm.web.district;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.api.model.vo.logisticscompany.DistrictChnPlatformVO;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformBatchSaveDTO;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.DistrictChnPlatformDTO;
import com.valsalin.mdm.service.business.district.DistrictChnPlatformBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link DistrictChnPlatformBiz}. */
@RestController
@RequestMapping("mdm/district_chn_platform")
@RequiredArgsConstructor
public class DistrictChnPlatformController {

    private final DistrictChnPlatformBiz districtChnPlatformBiz;

    @PostMapping("/v1/batch_save")
    public ApiResponse<Void> batchSave(@RequestBody @Valid DistrictChnPlatformBatchSaveDTO jsonData) {
        districtChnPlatformBiz.batchSave(jsonData);
        return ApiResponse.success();
    }

    @PostMapping("/v1/delete_district_chn_platform")
    public ApiResponse<Void> deleteDistrictChnPlatform(@RequestBody List<Long> ids) {
        districtChnPlatformBiz.deleteDistrictChnPlatform(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_list_by_district_chn_id")
    public ApiResponse<List<DistrictChnPlatformVO>> queryListByDistrictChnId(@RequestParam Long districtChnId) {
        return ApiResponse.success(districtChnPlatformBiz.queryListByDistrictChnId(districtChnId));
    }

    @PostMapping("/v1/query_paging_list")
    public ApiResponse<PageResponse> queryPagingList(@RequestBody DistrictChnPlatformDTO requestData) {
        // PageResponse is used raw, so the element type of the page is not declared here.
        return ApiResponse.success(districtChnPlatformBiz.queryPagingList(requestData));
    }

    @PostMapping("/v1/save")
    public ApiResponse<Long> save(@RequestBody DistrictChnPlatformSaveDTO data) {
        // The Long returned by the biz is sent back as the payload; this single-save body is not
        // bean-validated.
        return ApiResponse.success(districtChnPlatformBiz.save(data));
    }
}
