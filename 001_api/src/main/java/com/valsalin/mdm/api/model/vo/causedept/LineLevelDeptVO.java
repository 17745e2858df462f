/*
 * Holds the code and name of one production-line department, nested in CauseDeptVO.
 */
package com.valsalin.mdm.api.model.vo.causedept;

import lombok.Data;

@Data
public class LineLevelDeptVO {
    /**
     * 产线部门编码
     */
    private String lineLevelDeptCode;
    /**
     * 产线部门名称
     */
    private String lineLevelDeptName;
}
