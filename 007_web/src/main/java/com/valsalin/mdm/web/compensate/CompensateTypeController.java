/*
 * Exposes three POST endpoints that pass a list of compensate-type ids to CompensateTypeBiz for
 * bulk delete, disable or enable. Each answers with an empty success once the biz call returns; an
 * exception from the biz propagates instead.
 */
package com.valsalin.mdm.web.compensate;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.business.compensate.CompensateTypeBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link CompensateTypeBiz}. */
@RestController
@RequestMapping("mdm/compensate_type")
@RequiredArgsConstructor
public class CompensateTypeController {

    private final CompensateTypeBiz compensateTypeBiz;

    @PostMapping("/v1/batch_delete")
    public ApiResponse<Void> batchDelete(@RequestBody List<Long> ids) {
        compensateTypeBiz.batchDelete(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        compensateTypeBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        compensateTypeBiz.batchEnable(ids);
        return ApiResponse.success();
    }
}
