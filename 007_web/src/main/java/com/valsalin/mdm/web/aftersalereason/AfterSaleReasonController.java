/*
 * Exposes after-sale reason batch query, delete, save and status update as POST endpoints under
 * mdm/after_sale_reason/v1, each binding the JSON body and delegating to one business service.
 * Queries return entities directly rather than VOs. Delete and status update report success with
 * no data once the business call returns, so failures reach the caller only as exceptions from it.
 */
package com.valsalin.mdm.web.aftersalereason;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.aftersalereason.AfterSaleReasonDTO;
import com.valsalin.mdm.model.dto.aftersalereason.QueryAfterSaleReasonDTO;
import com.valsalin.mdm.model.entity.AfterSaleReason;
import com.valsalin.mdm.service.business.aftersalereason.AfterSaleReasonBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link AfterSaleReasonBiz}. */
@RestController
@RequestMapping("mdm/after_sale_reason")
@RequiredArgsConstructor
public class AfterSaleReasonController {

    private final AfterSaleReasonBiz afterSaleReasonBiz;

    @PostMapping("/v1/batch_after_sale_reason")
    public ApiResponse<List<AfterSaleReason>> batchAfterSaleReason(@RequestBody QueryAfterSaleReasonDTO afterSaleReasonDTO) {
        return ApiResponse.success(afterSaleReasonBiz.batchAfterSaleReason(afterSaleReasonDTO));
    }

    @PostMapping("/v1/delete_after_sale_reason")
    public ApiResponse<Void> deleteAfterSaleReason(@RequestBody QueryAfterSaleReasonDTO afterSaleReasonDTO) {
        afterSaleReasonBiz.deleteAfterSaleReason(afterSaleReasonDTO);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_after_sale_reason")
    public ApiResponse<Long> saveAfterSaleReason(@RequestBody AfterSaleReasonDTO afterSaleReasonDTO) {
        // Returns the Long that the business save produces, wrapped as success data.
        return ApiResponse.success(afterSaleReasonBiz.saveAfterSaleReason(afterSaleReasonDTO));
    }

    @PostMapping("/v1/update_after_sale_reason_status")
    public ApiResponse<Void> updateAfterSaleReasonStatus(@RequestBody ApiRequest<QueryAfterSaleReasonDTO> dto) {
        // Unlike the other endpoints, the whole ApiRequest envelope is bound from the body and
        // passed on without unwrapping, so the body must have the envelope's shape rather than the
        // bare DTO.
        afterSaleReasonBiz.updateAfterSaleReasonStatus(dto);
        return ApiResponse.success();
    }
}
