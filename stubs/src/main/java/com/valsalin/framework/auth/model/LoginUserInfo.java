/*
 * Stand-in for the maker's framework class com.valsalin.framework.auth.model.LoginUserInfo (not to be had):
 * the signed-in user as the gateway forwards it. id and userId carry the same user id.
 */
package com.valsalin.framework.auth.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class LoginUserInfo implements Serializable {

    private Long id;

    private Long userId;

    private String name;

    private String userName;

    private String fullName;

    private String nickName;

    private Long companyId;

    private Long departId;

    private String departName;

    private Boolean admin;

    private Long customerId;

    private String customerCode;

    private LoginFrom loginFrom;
}
