/*
 * Links an employee to a department and a sub-department, each given by id, name and code.
 */
package com.valsalin.mdm.model.dto.causedept;

import lombok.Data;

@Data
public class UserSubDeptDTO {

    private Long employeeId;// 员工id
    private Long deptId;// 部门id
    private String deptName;// 部门名称
    private String deptCode;
    private Long subDeptId;// 子部门id
    private String subDeptName;// 子部门名称
    private String subDeptCode;


}
