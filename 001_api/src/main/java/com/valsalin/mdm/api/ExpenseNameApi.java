package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.expensename.ExpenseNameVO;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameDTO;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameStatusDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <p>
 * 费用名称表 API 类
 *
 *
 * </p>
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/expense_name")
public interface ExpenseNameApi {

    /**
     * 根据id查询费用名称详细信息
     *
     * @param request 接口入参
     * @return ExpenseNameVO
     */
    @PostMapping(value = "/v1/query_expense_name_detail")
    ApiResponse<ExpenseNameVO> queryExpenseNameDetail(@RequestBody ApiRequest<ExpenseNameDTO> request);


    /**
     * 根据费用名称ID查找
     *
     * @param expenseNameStatusDTO expenseNameStatusDTO
     * @return expNameVO
     */
    @PostMapping({"/v1/query_by_expense_name_ids"})
    ApiResponse<List<ExpenseNameVO>> queryDyExpenseNameIds(@RequestBody ExpenseNameStatusDTO expenseNameStatusDTO);

    /**
     * 查询费用名称根据name
     *
     * @param expenseNameStatusDTO expenseNameStatusDTO
     * @return expenseNameVO
     */
    @PostMapping({"/v1/query_expense_name_by_name"})
    ApiResponse<ExpenseNameVO> queryExpenseNameByName(@RequestBody ExpenseNameStatusDTO expenseNameStatusDTO);

    /**
     * 查询费用名称列表
     *
     * @param request 接口入参
     * @return expenseNameList
     */
    @PostMapping("/v1/query_expense_name_list")
    ApiResponse<List<ExpenseNameVO>> queryExpenseNameList(@Valid @RequestBody ApiRequest<ExpenseNameStatusDTO> request);

}
