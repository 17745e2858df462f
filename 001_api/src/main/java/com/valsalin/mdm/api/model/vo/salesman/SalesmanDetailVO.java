/*
 * Salesman detail with both the owning department and the responsible department, each with its
 * name and third-party code.
 */
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

/**
 * 业务员详情（含责任部门）
 */
@Data
public class SalesmanDetailVO {

    private Long id;

    private String code;

    private String phone;

    /** 所属部门 */
    private Long deptId;

    private String deptName;

    private String thirdDeptCode;

    /** 上级部门 */
    private Long parentId;

    /** 责任部门 */
    private Long causeDeptId;

    private String causeDeptName;

    private String thirdCauseDeptCode;
}
