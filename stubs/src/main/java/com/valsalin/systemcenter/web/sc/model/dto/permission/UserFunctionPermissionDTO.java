/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO (not to be had): a menu
 * function asked for, answered with hasPermission.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.dynamicform.model.dto.TableFunctionType;
import lombok.Data;

import java.io.Serializable;

@Data
public class UserFunctionPermissionDTO implements Serializable {

    private TableFunctionType functionType;

    private String menuCode;

    private String platform;

    private Boolean hasPermission;
}
