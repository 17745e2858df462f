/*
 * Maps a department and its responsible department to a new department and a new responsible
 * department, with a status and a remark.
 */
package com.valsalin.mdm.model.dto.dept;

import lombok.Data;

@Data
public class CauseDeptMappingDTO {

    private Long id;
    private Long deptId;
    private String deptName;
    private String deptCode;
    private Long belongCauseDeptId;
    private String belongCauseDeptName;
    private Long newDeptId;
    private String newDeptName;
    private String newDeptCode;
    private Long newBelongCauseDeptId;
    private String newBelongCauseDeptName;
    private String status;
    private String remark;
}
