/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.EmployeeDepartmentDTO (not to be had): employees and the
 * department ids (comma text) to give their accounts.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class EmployeeDepartmentDTO implements Serializable {

    private List<Long> employeeIdList;

    private String departmentId;
}
