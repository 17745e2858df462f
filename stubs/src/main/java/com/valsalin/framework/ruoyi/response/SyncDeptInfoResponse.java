/*
 * Stand-in for the maker's framework class com.valsalin.framework.ruoyi.response.SyncDeptInfoResponse (not to be had):
 * RuoYi's answer to a department sync; code 200 is success, data the OA department (a public field, as callers read it).
 */
package com.valsalin.framework.ruoyi.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SyncDeptInfoResponse {

    private int code;

    private String msg;

    public DeptData data;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DeptData {

        private Long deptId;
    }
}
