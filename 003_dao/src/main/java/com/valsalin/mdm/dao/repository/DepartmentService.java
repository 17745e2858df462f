/*
 * Declares the service contract for departments. It offers single lookups by id, by code, or by
 * code, name and company, as well as id-list queries filtered by company and digitizationCode. It
 * also has a bulk update, a head count per department and a sub-department id lookup.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.department.DepartmentDTO;
import com.valsalin.mdm.model.entity.Department;

import java.util.List;

/**
 * <p>
 * 部门表 服务类
 * </p>
 */
public interface DepartmentService extends IService<Department> {

    /**
     * 根据编码/名称/公司id 查询部门
     * @param code  编码
     * @param name  名称
     * @param companyId  公司id
     * @return 部门
     */
    Department queryDepartment(String code, String name,Long companyId);

    Department selectDepartment(Long departmentId);

    Department selectDepartmentByCode(String code);

    List<Long> getListId(List<Long> deptIds);

    /**
     * Pairs a list of department ids with a single Department object and returns nothing.
     */
    void updateDepartment(List<Long> departmentId, Department department);

    List<Department> getDepartments(List<Long> ids);

    /**
     * 根据部门id查询部门
     * @param departmentDTO
     * @return
     */
    Department queryDepartmentList(DepartmentDTO departmentDTO);

    /**
     * Filters by ids, companyId and digitizationCode together and returns only ids.
     */
    List<Long> getDepartmentIds(List<Long> ids, Long companyId, String digitizationCode);

    /**
     * Returns a boxed Integer rather than int, keyed by department id and digitizationCode.
     */
    Integer getNumberOfPeopleList(Long departmentId, String digitizationCode);

    /**
     * 获取部门的下级部门id集合
     */
    List<Long> getSubDeptIdList(Long id);
}
