/*
 * Builds a new LoginUserInfo on every call for a fixed administrator account: user, company and
 * department ids are 1, and the admin flag is set.
 */
package com.valsalin.mdm.service.util;

import com.valsalin.framework.auth.model.LoginUserInfo;

public class UserUtils {

    public static LoginUserInfo getSystemUser(){
        LoginUserInfo userInfo = new LoginUserInfo();
        userInfo.setUserId(1L);
        userInfo.setName("admin");
        userInfo.setUserName("admin");
        userInfo.setFullName("系统管理员");
        userInfo.setNickName("系统管理员");
        userInfo.setCompanyId(1L);
        userInfo.setDepartId(1L);
        userInfo.setDepartName("");
        userInfo.setAdmin(true);
        return userInfo;
    }

}
