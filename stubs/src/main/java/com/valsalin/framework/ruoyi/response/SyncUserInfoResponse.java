/*
 * Stand-in for the maker's framework class com.valsalin.framework.ruoyi.response.SyncUserInfoResponse (not to be had):
 * RuoYi's answer to a user sync; code 200 is success, data the OA user.
 */
package com.valsalin.framework.ruoyi.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SyncUserInfoResponse {

    private int code;

    private String msg;

    private UserData data;

    public boolean isSuccess() {
        return code == 200;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class UserData {

        private Long userId;
    }
}
