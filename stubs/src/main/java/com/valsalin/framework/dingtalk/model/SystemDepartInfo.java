/*
 * Stand-in for the maker's framework class com.valsalin.framework.dingtalk.model.SystemDepartInfo (not to be had): a
 * DingTalk department with its child departments and (when asked for) its users.
 */
package com.valsalin.framework.dingtalk.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SystemDepartInfo implements Serializable {

    private Long departId;

    private String name;

    private Long parentDepartId;

    private List<SystemDepartInfo> childDepartInfoList;

    private List<SystemUserInfo> userInfoList;
}
