/*
 * Stand-in for the system centre's remote IUserDataPermissionApi (not to be had): a reload of employees' data scopes
 * becomes a "permissionReloads" record of the stub data ({employeeIdList, time}).
 */
package com.valsalin.stubs.systemcenter;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import com.valsalin.systemcenter.web.sc.api.IUserDataPermissionApi;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import java.util.Date;

@Slf4j
@RequiredArgsConstructor
public class IUserDataPermissionApiStub implements IUserDataPermissionApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<Boolean> reloadUserDataPermission(UserDTO dto) {
        JSONObject reload = new JSONObject().fluentPut("employeeIdList", dto.getEmployeeIdList()).fluentPut("time", new Date());
        log.info("stub sc: reloaded data permissions {}", store.add(StubDataStore.PERMISSION_RELOADS, reload));
        return ApiResponse.success(true);
    }
}
