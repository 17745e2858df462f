/*
 * Serves financial-closure-period admin actions as POST endpoints under
 * mdm/financial_closure_period, all using one business bean and the same DTO type as body. Query
 * returns entity rows as the business layer gives them, and save returns an id. Delete and update
 * answer with an empty success only if the business call does not throw, since any exception
 * propagates out of the method.
 */
package com.valsalin.mdm.web.fnancialclosureperiod;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.fnancialclosureperiod.FinancialClosurePeriodDTO;
import com.valsalin.mdm.model.entity.FinancialClosurePeriod;
import com.valsalin.mdm.service.business.fnancialclosureperiod.FinancialClosurePeriodBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link FinancialClosurePeriodBiz}. */
@RestController
@RequestMapping("mdm/financial_closure_period")
@RequiredArgsConstructor
public class FinancialClosurePeriodController {

    /**
     * Sole collaborator, set by the Lombok-generated constructor.
     */
    private final FinancialClosurePeriodBiz financialClosurePeriodBiz;

    @PostMapping("/v1/delete_financial_closure_period")
    public ApiResponse<Void> deleteFinancialClosurePeriod(@RequestBody FinancialClosurePeriodDTO jsonData) {
        financialClosurePeriodBiz.deleteFinancialClosurePeriod(jsonData);
        return ApiResponse.success();
    }

    /**
     * Rows are returned as entities, not view objects, so the JSON shape follows the entity class.
     */
    @PostMapping("/v1/query_financial_closure_period_list")
    public ApiResponse<List<FinancialClosurePeriod>> queryFinancialClosurePeriodList(@RequestBody FinancialClosurePeriodDTO jsonData) {
        return ApiResponse.success(financialClosurePeriodBiz.queryFinancialClosurePeriodList(jsonData));
    }

    @PostMapping("/v1/save_financial_closure_period")
    public ApiResponse<Long> saveFinancialClosurePeriod(@RequestBody FinancialClosurePeriodDTO jsonData) {
        return ApiResponse.success(financialClosurePeriodBiz.saveFinancialClosurePeriod(jsonData));
    }

    /**
     * operateType is a required query parameter and is passed on as is; its meaning is decided in
     * the business bean.
     */
    @PostMapping("/v1/update_financial_closure_period")
    public ApiResponse<Void> updateFinancialClosurePeriod(@RequestBody FinancialClosurePeriodDTO jsonData, @RequestParam String operateType) {
        financialClosurePeriodBiz.updateFinancialClosurePeriod(jsonData, operateType);
        return ApiResponse.success();
    }
}
