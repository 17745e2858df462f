/*
 * Maps POST endpoints under mdm/cause_dept onto CauseDeptBiz, one biz call per endpoint, with no
 * state beyond the injected biz. Query endpoints wrap the biz result in ApiResponse.success. Write
 * endpoints that return nothing report success once the biz call returns without throwing. Save,
 * update and status changes have their bodies bean-validated first, so a body that breaks its
 * constraints is rejected before the biz runs. Some endpoints read a query-string parameter,
 * either alone or next to a JSON body.
 */
package com.valsalin.mdm.web.causedept;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptQueryVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDingDingDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptMoveDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.service.business.causedept.CauseDeptBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link CauseDeptBiz}. */
@RestController
@RequestMapping("mdm/cause_dept")
@RequiredArgsConstructor
public class CauseDeptController {

    /**
     * Set once through the constructor Lombok generates for final fields; every endpoint delegates
     * to it.
     */
    private final CauseDeptBiz causeDeptBiz;

    /**
     * Takes no body or parameters, so the whole effect lies in the biz call; the response carries
     * no payload.
     */
    @PostMapping("/v1/process_old_data")
    public ApiResponse<Void> processOldData() {
        causeDeptBiz.processOldData();
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_cause_dept_list_all")
    public ApiResponse<List<CauseDept>> queryCauseDeptListAll(@RequestBody CauseDeptDTO dto) {
        return ApiResponse.success(causeDeptBiz.queryCauseDeptListAll(dto));
    }

    @PostMapping("/v1/query_dept_by_employee_ids")
    public ApiResponse<BizDataDataSourceResponse> queryDeptByEmployeeIds(@RequestBody List<Long> employeeIds) {
        return ApiResponse.success(causeDeptBiz.queryDeptByEmployeeIds(employeeIds));
    }

    @PostMapping("/v1/query_dept_list")
    public ApiResponse<List<CauseDeptQueryVO>> queryDeptList(@RequestParam String deptStatus) {
        return ApiResponse.success(causeDeptBiz.queryDeptList(deptStatus));
    }

    @PostMapping("/v1/query_has_perim_cause_dept_list")
    public ApiResponse<List<CauseDept>> queryHasPerimCauseDeptList(@RequestBody CauseDeptDTO dto) {
        return ApiResponse.success(causeDeptBiz.queryHasPerimCauseDeptList(dto));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<SelectMindDataResponse> queryPage(@RequestBody CommonSearchRequest commonSearchRequest, @RequestParam Integer type) {
        return ApiResponse.success(causeDeptBiz.queryPage(commonSearchRequest, type));
    }

    @PostMapping("/v1/query_page_v2")
    public ApiResponse<SelectMindDataResponse> queryPageV2(@RequestBody CommonSearchRequest commonSearchRequest, @RequestParam Integer type) {
        return ApiResponse.success(causeDeptBiz.queryPageV2(commonSearchRequest, type));
    }

    @PostMapping("/v1/query_salesman_by_cause_dept")
    public ApiResponse<List<SalesmanDTO>> querySalesmanByCauseDept(@RequestBody CauseDeptDTO causeDeptDTO) {
        return ApiResponse.success(causeDeptBiz.querySalesmanByCauseDept(causeDeptDTO));
    }

    @PostMapping("/v1/query_sub_dept_by_employee_ids")
    public ApiResponse<BizDataDataSourceResponse> querySubDeptByEmployeeIds(@RequestBody List<Long> employeeIds) {
        return ApiResponse.success(causeDeptBiz.querySubDeptByEmployeeIds(employeeIds));
    }

    @PostMapping("/v1/save_dept")
    public ApiResponse<BasicsBatchVO> saveDept(@RequestBody @Valid CauseDeptDTO dto) {
        return ApiResponse.success(causeDeptBiz.saveDept(dto));
    }

    @PostMapping("/v1/save_ding_ding_dept")
    public ApiResponse<Void> saveDingDingDept(@RequestBody CauseDeptDingDingDTO dto) {
        causeDeptBiz.saveDingDingDept(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/sort_dept")
    public ApiResponse<Void> sortDept(@RequestBody List<CauseDeptMoveDTO> dto) {
        causeDeptBiz.sortDept(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_dept")
    public ApiResponse<BasicsBatchVO> updateDept(@RequestBody @Valid CauseDeptDTO dto) {
        return ApiResponse.success(causeDeptBiz.updateDept(dto));
    }

    @PostMapping("/v1/update_status_dept")
    public ApiResponse<Void> updateStatusDept(@RequestBody @Valid CauseDeptStatusDTO dto) {
        // Success is returned only after the biz call completes; an exception from it propagates
        // instead of this response.
        causeDeptBiz.updateStatusDept(dto);
        return ApiResponse.success();
    }
}
