/*
 * Stand-in for the system centre's client interface com.valsalin.systemcenter.web.sc.api.IMenuApi (not to be had): the current user's menu permissions.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;

import java.util.List;

public interface IMenuApi {

    ApiResponse<List<UserFunctionPermissionDTO>> checkPermission(ApiRequest<List<UserFunctionPermissionDTO>> request);
}
