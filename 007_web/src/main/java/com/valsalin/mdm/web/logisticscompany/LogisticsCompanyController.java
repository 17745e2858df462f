/*
 * Exposes logistics-company admin actions under mdm/logistics_company. They cover batch enable,
 * disable and logical delete by id list, paged queries of the business log, the operate log and
 * companies, and a validated save. Batch calls return an empty success after the business bean
 * finishes. The queries and save wrap the bean's result, except the company page, whose response
 * the business bean builds itself.
 */
package com.valsalin.mdm.web.logisticscompany;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.dto.BusinessLogDto;
import com.valsalin.framework.bizlog.vo.BusinessLogVO;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.model.dto.MdmCommonSearchRequest;
import com.valsalin.mdm.model.dto.logistics.LogisticsCompanySaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyLogDTO;
import com.valsalin.mdm.model.entity.OperateLog;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link LogisticsCompanyBiz}. */
@RestController
@RequestMapping("mdm/logistics_company")
@RequiredArgsConstructor
public class LogisticsCompanyController {

    private final LogisticsCompanyBiz logisticsCompanyBiz;

    /**
     * The body is a bare JSON array of ids, e.g. [1, 2, 3], not an object wrapping them; the other
     * batch endpoints here use the same shape.
     */
    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        logisticsCompanyBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        logisticsCompanyBiz.batchEnable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<Void> batchLogicDelete(@RequestBody List<Long> ids) {
        logisticsCompanyBiz.batchLogicDelete(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_business_log")
    public ApiResponse<PageResponse<BusinessLogVO>> queryBusinessLog(@RequestBody BusinessLogDto dto) {
        return ApiResponse.success(logisticsCompanyBiz.queryBusinessLog(dto));
    }

    @PostMapping("/v1/query_operate_log")
    public ApiResponse<PageResponse<OperateLog>> queryOperateLog(@RequestBody LogisticsCompanyLogDTO jsonData) {
        return ApiResponse.success(logisticsCompanyBiz.queryOperateLog(jsonData));
    }

    /**
     * Returns the business bean's ApiResponse unchanged, so the success or error status of this
     * endpoint is decided there rather than here.
     */
    @PostMapping("/v1/query_page")
    public ApiResponse<PageResponse<LogisticsCompanyVO>> queryPage(@RequestBody MdmCommonSearchRequest requestData) {
        return logisticsCompanyBiz.queryPage(requestData);
    }

    @PostMapping("/v1/save_company")
    public ApiResponse<Long> saveCompany(@RequestBody @Valid LogisticsCompanySaveDTO dto) {
        return ApiResponse.success(logisticsCompanyBiz.saveCompany(dto));
    }
}
