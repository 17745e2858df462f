/*
 * Maps POST endpoints under mdm/department onto DepartmentBiz, each taking a DepartmentDTO body.
 * Queries wrap the biz result in ApiResponse.success and return a Department entity, a single
 * DepartmentVO or a list of DepartmentVO, depending on the endpoint. Writes return an empty
 * success once the biz call returns. No endpoint here applies @Valid to its body.
 */
package com.valsalin.mdm.web.department;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.department.DepartmentVO;
import com.valsalin.mdm.model.dto.department.DepartmentDTO;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.service.business.department.DepartmentBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link DepartmentBiz}. */
@RestController
@RequestMapping("mdm/department")
@RequiredArgsConstructor
public class DepartmentController {

    private final DepartmentBiz departmentBiz;

    @PostMapping("/v1/delete_department")
    public ApiResponse<Void> deleteDepartment(@RequestBody DepartmentDTO dto) {
        departmentBiz.deleteDepartment(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_department")
    public ApiResponse<List<DepartmentVO>> queryDepartment(@RequestBody DepartmentDTO dto) {
        return ApiResponse.success(departmentBiz.queryDepartment(dto));
    }

    @PostMapping("/v1/query_department_detail")
    public ApiResponse<Department> queryDepartmentDetail(@RequestBody DepartmentDTO dto) {
        // Returns the Department entity itself rather than a view object.
        return ApiResponse.success(departmentBiz.queryDepartmentDetail(dto));
    }

    @PostMapping("/v1/query_department_detail_list")
    public ApiResponse<List<DepartmentVO>> queryDepartmentDetailList(@RequestBody DepartmentDTO dto) {
        return ApiResponse.success(departmentBiz.queryDepartmentDetailList(dto));
    }

    @PostMapping("/v1/query_department_list")
    public ApiResponse<DepartmentVO> queryDepartmentList(@RequestBody DepartmentDTO dto) {
        return ApiResponse.success(departmentBiz.queryDepartmentList(dto));
    }

    @PostMapping("/v1/save_department")
    public ApiResponse<Void> saveDepartment(@RequestBody DepartmentDTO dto) {
        departmentBiz.saveDepartment(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_status_department")
    public ApiResponse<Void> updateStatusDepartment(@RequestBody DepartmentDTO dto, @RequestParam String operateType) {
        departmentBiz.updateStatusDepartment(dto, operateType);
        return ApiResponse.success();
    }
}
