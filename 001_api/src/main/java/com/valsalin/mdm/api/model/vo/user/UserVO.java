/*
 * Employee record with contact fields, status, third-platform code, ddUserCode and ddUserId,
 * department, leader flag and a linked OA user.
 */
package com.valsalin.mdm.api.model.vo.user;

import lombok.Data;

/**
 * 员工
 */
@Data
public class UserVO {
    private Long id;
    private String code;
    private String name;
    private String sex;
    private String phone;
    private String tominPhone;
    private String hashPhone;
    private String status;
    private String thirdPlatformCode;
    private String ddUserCode;
    private String ddUserId;
    private Long defaultDepartmentId;
    /**
     * Department id held as a String here, while defaultDepartmentId is a Long.
     */
    private String mdmDepartmentId;
    private String mdmDepartmentName;
    private Integer isLeader;
    private Long dmsOaUserId;
    private String dmsOaUserName;
}
