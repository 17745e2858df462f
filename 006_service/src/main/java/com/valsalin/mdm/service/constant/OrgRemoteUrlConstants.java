/*
 * Two relative endpoint paths, for department and user detail queries; interface fields are
 * implicitly public static final constants.
 */
package com.valsalin.mdm.service.constant;

public interface OrgRemoteUrlConstants {

    /**
     * 根据部门id获取部门信息
     */
    String QUERY_DEPT_INFO = "/mgt/department/query_details";

    /**
     * 根据用户id获取用户信息
     */
    String QUERY_USER_INFO = "/user/query_details";
}
