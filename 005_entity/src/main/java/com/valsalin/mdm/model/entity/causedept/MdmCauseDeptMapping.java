/*
 * Pairs a department's current id, name, code and owning cause department with "new" copies of the
 * same values, plus a status and remark. It has no @TableName, so MyBatis-Plus takes the table
 * name from the class name under its naming settings. Lombok equals/hashCode include BaseDo fields
 * here because callSuper is true.
 */
package com.valsalin.mdm.model.entity.causedept;

import com.valsalin.framework.model.BaseDo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 归因部门映射
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class MdmCauseDeptMapping extends BaseDo {

    /**
     * Fixed serial version, checked by Java serialization on read-back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 部门ID
     */
    private Long deptId;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 部门编码
     */
    private String deptCode;

    /**
     * 所属归因部门id
     */
    private Long belongCauseDeptId;

    /**
     * 所属归因部门名称
     */
    private String belongCauseDeptName;

    /**
     * 新-部门ID
     */
    private Long newDeptId;

    /**
     * 新-部门名称
     */
    private String newDeptName;

    /**
     * 新-部门编码
     */
    private String newDeptCode;

    /**
     * 新-归属部门(归因部门)ID
     */
    private Long newBelongCauseDeptId;

    /**
     * 新-归属部门(归因部门)名称
     */
    private String newBelongCauseDeptName;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;
}
