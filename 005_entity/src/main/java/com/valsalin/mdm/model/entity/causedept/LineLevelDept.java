package com.valsalin.mdm.model.entity.causedept;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 条线部门
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@TableName("mdm_line_level_dept")
public class LineLevelDept extends BaseDo {

    /**
     * 条线部门编码
     */
    private String lineLevelDeptCode;

    /**
     * 条线部门名称
     */
    private String lineLevelDeptName;

    /**
     * 归因部门id
     */
    private Long mdmCauseDeptId;
}
