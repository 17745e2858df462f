/*
 * Data object for one cause department, mapped by MyBatis-Plus to the mdm_cause_dept table; Lombok
 * generates accessors, toString and equals/hashCode, and equals ignores BaseDo fields because
 * callSuper is false. The public constants are column names for building query conditions, so
 * DEPT_NAME is "name" and DEPT_STATUS is "status", matching the name and status fields. Each
 * record stores a parent id, a level and a path string for its place in the department hierarchy,
 * plus the id and name of the cause department it belongs to.
 */
package com.valsalin.mdm.model.entity.causedept;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 归因部门
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("mdm_cause_dept")
public class CauseDept extends BaseDo {

    /**
     * Pinned serial version; Java serialization compares it when reading stored instances back, so
     * changing it rejects earlier ones.
     */
    private static final long serialVersionUID = 1L;

    //##########################################表字段######################
    public static final String ID = "id";
    /**
     * 归因部门名称
     */
    public static final String DEPT_NAME = "name";
    /**
     * 是否归因部门
     */
    public static final String IS_CAUSE_DEPT = "is_cause_dept";
    /**
     * 钉钉部门id
     */
    public static final String OA_DINGDING_DEPT_ID = "oa_dingding_dept_id";
    /**
     * 所属归因部门id
     */
    public static final String BELONG_CAUSE_DEPT_ID = "belong_cause_dept_id";
    /**
     * 状态
     */
    public static final String DEPT_STATUS = "status";

    /**
     * 父级归因部门id
     */
    private Long parentId;
    /**
     * 归因部门编号
     */
    private String code;
    /**
     * 归因部门名称
     */
    private String name;
    /**
     * 状态
     */
    private String status;
    /**
     * 第三方平台code
     */
    private String thirdPlatformCode;
    /**
     * 当前级别
     */
    private Integer level;
    /**
     * 钉钉部门id
     */
    private String oaDingdingDeptId;
    /**
     * 是否归因部门
     */
    private Integer isCauseDept;
    /**
     * 部门树
     */
    private String deptPath;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 归因部门级别
     */
    private Integer causeDeptLevel;
    /**
     * 负责人
     */
    private String drawer;
    /**
     * 条线编号
     */
    private String lineLevelDeptCode;
    /**
     * 条线名称
     */
    private String lineLevelDeptName;
    /**
     * 所属归因部门id
     */
    private Long belongCauseDeptId;
    /**
     * 所属归因部门名称
     */
    private String belongCauseDeptName;
}
