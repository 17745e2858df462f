/*
 * Exposes expense-name admin actions as POST endpoints under mdm/expense_name, each handing its
 * body straight to one injected business bean. Delete and status change reply with an empty
 * success once that call returns without throwing, while save wraps the id it gets back.
 */
package com.valsalin.mdm.web.expensename;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameDTO;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameStatusDTO;
import com.valsalin.mdm.service.business.expensename.ExpenseNameBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link ExpenseNameBiz}. */
@RestController
@RequestMapping("mdm/expense_name")
@RequiredArgsConstructor
public class ExpenseNameController {

    /**
     * Set through the constructor Lombok generates for final fields, so the controller keeps no
     * other state.
     */
    private final ExpenseNameBiz expenseNameBiz;

    @PostMapping("/v1/delete_expense_name")
    public ApiResponse<Void> deleteExpenseName(@RequestBody ExpenseNameStatusDTO expenseNameStatusDTO) {
        expenseNameBiz.deleteExpenseName(expenseNameStatusDTO);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_expense_name")
    public ApiResponse<Long> saveExpenseName(@RequestBody @Valid ApiRequest<ExpenseNameDTO> apiRequest) {
        return ApiResponse.success(expenseNameBiz.saveExpenseName(apiRequest));
    }

    /**
     * type is a required query parameter, so Spring rejects a request without it before this
     * method runs.
     */
    @PostMapping("/v1/update_status_expense_name")
    public ApiResponse<Void> updateStatusExpenseName(@RequestBody ExpenseNameStatusDTO expenseNameStatusDTO, @RequestParam String type) {
        expenseNameBiz.updateStatusExpenseName(expenseNameStatusDTO, type);
        return ApiResponse.success();
    }
}
