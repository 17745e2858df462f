/*
 * REST controller under api/mdm/expense_name that forwards expense-name queries to ExpenseNameBiz.
 * It wraps the ExpenseNameVO or list it returns with ApiResponse.success, without conversion.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.ExpenseNameApi;
import com.valsalin.mdm.api.model.vo.expensename.ExpenseNameVO;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameDTO;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameStatusDTO;
import com.valsalin.mdm.service.business.expensename.ExpenseNameBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link ExpenseNameApi} from {@link ExpenseNameBiz}. */
@RestController
@RequestMapping("api/mdm/expense_name")
@RequiredArgsConstructor
public class ExpenseNameApiImpl implements ExpenseNameApi {

    private final ExpenseNameBiz expenseNameBiz;

    @Override
    public ApiResponse<ExpenseNameVO> queryExpenseNameDetail(ApiRequest<ExpenseNameDTO> request) {
        // Detail lookup that unwraps an ExpenseNameDTO from the request.
        return ApiResponse.success(expenseNameBiz.queryExpenseNameDetail(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<ExpenseNameVO>> queryDyExpenseNameIds(ExpenseNameStatusDTO expenseNameStatusDTO) {
        // Receives the ExpenseNameStatusDTO directly rather than inside an ApiRequest, and returns
        // a list.
        return ApiResponse.success(expenseNameBiz.queryDyExpenseNameIds(expenseNameStatusDTO));
    }

    @Override
    public ApiResponse<ExpenseNameVO> queryExpenseNameByName(ExpenseNameStatusDTO expenseNameStatusDTO) {
        // Uses the same status DTO type as the id query, but the business layer returns a single
        // ExpenseNameVO.
        return ApiResponse.success(expenseNameBiz.queryExpenseNameByName(expenseNameStatusDTO));
    }

    @Override
    public ApiResponse<List<ExpenseNameVO>> queryExpenseNameList(ApiRequest<ExpenseNameStatusDTO> request) {
        // List query that takes the status DTO from the ApiRequest's JSON data; it is the one
        // place in this class where that DTO arrives wrapped.
        return ApiResponse.success(expenseNameBiz.queryExpenseNameList(request.getJsonData()));
    }
}
