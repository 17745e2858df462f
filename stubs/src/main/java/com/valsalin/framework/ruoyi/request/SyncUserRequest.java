/*
 * Stand-in for the maker's framework class com.valsalin.framework.ruoyi.request.SyncUserRequest (not to be had):
 * a user to push to the RuoYi OA system.
 */
package com.valsalin.framework.ruoyi.request;

import lombok.Data;

@Data
public class SyncUserRequest {

    private Long userId;

    private String userName;

    private String nickName;

    private String phoneNumber;

    private Integer status;

    private Long deptId;

    private String thirdUserId;

    private String syncThirdDepartId;
}
