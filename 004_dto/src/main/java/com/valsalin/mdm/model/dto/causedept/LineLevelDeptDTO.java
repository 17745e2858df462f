/*
 * Pairs a line-level department's code and name with the id and name of its owning department.
 */
package com.valsalin.mdm.model.dto.causedept;

import lombok.Data;

@Data
public class LineLevelDeptDTO {

    private String lineLevelDeptCode;// 条线等级部门编号
    private String lineLevelDeptName;// 条线等级部门名称

    private Long mdmCauseDeptId;// 所属部门id
    private String mdmCauseDeptName;// 所属部门名称
}
