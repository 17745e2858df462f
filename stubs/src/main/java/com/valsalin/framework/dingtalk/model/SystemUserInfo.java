/*
 * Stand-in for the maker's framework class com.valsalin.framework.dingtalk.model.SystemUserInfo (not to be had): a
 * DingTalk user.
 */
package com.valsalin.framework.dingtalk.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class SystemUserInfo implements Serializable {

    private String userId;

    private String unionId;

    private String name;

    private String mobile;

    private String jobNumber;

    private String title;
}
