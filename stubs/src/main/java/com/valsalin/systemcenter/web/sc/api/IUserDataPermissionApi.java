/*
 * Stand-in for the system centre's client interface com.valsalin.systemcenter.web.sc.api.IUserDataPermissionApi (not to be had): users' data scopes.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;

public interface IUserDataPermissionApi {

    ApiResponse<Boolean> reloadUserDataPermission(UserDTO dto);
}
