/*
 * Stand-in for the maker's framework class com.valsalin.framework.ruoyi.request.SyncDeptRequest (not to be had):
 * a department to push to the RuoYi OA system.
 */
package com.valsalin.framework.ruoyi.request;

import lombok.Data;

@Data
public class SyncDeptRequest {

    private Long deptId;

    private Long parentId;

    private String deptName;

    private String status;
}
