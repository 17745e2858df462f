/*
 * Maps POST endpoints under mdm/logistics_platform onto LogisticsPlatformBiz for batch and single
 * saves, for deleting platform or platform-shop records by id, and for lookups by logistics
 * company. Results are wrapped in ApiResponse.success, and endpoints with no result answer with an
 * empty success once the biz returns. Only batch_save validates its body with @Valid.
 */
package com.valsalin.mdm.web.district;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsPlatformShopVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsPlatformVO;
import com.valsalin.mdm.model.dto.logistics.LogisticsPlatformBatchSaveDTO;
import com.valsalin.mdm.model.dto.logistics.LogisticsPlatformSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsPlatformDTO;
import com.valsalin.mdm.service.business.district.LogisticsPlatformBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link LogisticsPlatformBiz}. */
@RestController
@RequestMapping("mdm/logistics_platform")
@RequiredArgsConstructor
public class LogisticsPlatformController {

    /**
     * Injected through the constructor that Lombok generates for this final field.
     */
    private final LogisticsPlatformBiz logisticsPlatformBiz;

    @PostMapping("/v1/batch_save")
    public ApiResponse<Void> batchSave(@RequestBody @Valid LogisticsPlatformBatchSaveDTO jsonData) {
        logisticsPlatformBiz.batchSave(jsonData);
        return ApiResponse.success();
    }

    @PostMapping("/v1/delete_logistics_platform")
    public ApiResponse<Void> deleteLogisticsPlatform(@RequestBody List<Long> ids) {
        logisticsPlatformBiz.deleteLogisticsPlatform(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/delete_logistics_platform_shop")
    public ApiResponse<Void> deleteLogisticsPlatformShop(@RequestBody List<Long> ids) {
        logisticsPlatformBiz.deleteLogisticsPlatformShop(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_list_by_company_id")
    public ApiResponse<List<LogisticsPlatformVO>> queryListByCompanyId(@RequestParam Long logisticsCompanyId) {
        return ApiResponse.success(logisticsPlatformBiz.queryListByCompanyId(logisticsCompanyId));
    }

    @PostMapping("/v1/query_logistics_shop_list_by_company_id")
    public ApiResponse<List<LogisticsPlatformShopVO>> queryLogisticsShopListByCompanyId(@RequestParam Long logisticsCompanyId) {
        return ApiResponse.success(logisticsPlatformBiz.queryLogisticsShopListByCompanyId(logisticsCompanyId));
    }

    @PostMapping("/v1/query_paging_list")
    public ApiResponse<PageResponse> queryPagingList(@RequestBody LogisticsPlatformDTO requestData) {
        // The raw PageResponse leaves the page element type undeclared at this layer.
        return ApiResponse.success(logisticsPlatformBiz.queryPagingList(requestData));
    }

    @PostMapping("/v1/save")
    public ApiResponse<Long> save(@RequestBody LogisticsPlatformSaveDTO data) {
        // Returns the Long produced by the biz as the payload; unlike batch_save, this body is not
        // bean-validated.
        return ApiResponse.success(logisticsPlatformBiz.save(data));
    }
}
