/*
 * Stand-in for the system centre's remote IMenuApi (not to be had): the functions asked for, each with hasPermission
 * set when a "menuGrants" record of the stub data ({menuCode, and optionally platform, userId}) grants it to the
 * current user (the signed-in user as the gateway forwards it; a grant without userId holds for every user).
 */
package com.valsalin.stubs.systemcenter;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.stubs.data.StubDataStore;
import com.valsalin.systemcenter.web.sc.api.IMenuApi;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;
import lombok.RequiredArgsConstructor;

import java.util.List;

import static com.valsalin.stubs.data.StubQuery.eq;
import static com.valsalin.stubs.data.StubQuery.opt;

@RequiredArgsConstructor
public class IMenuApiStub implements IMenuApi {

    private final StubDataStore store;

    private final GateWayWebAuthService gateWayWebAuthService;

    @Override
    public ApiResponse<List<UserFunctionPermissionDTO>> checkPermission(ApiRequest<List<UserFunctionPermissionDTO>> request) {
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        Long userId = user == null ? null : user.getUserId() != null ? user.getUserId() : user.getId();
        List<JSONObject> grants = store.list(StubDataStore.MENU_GRANTS).stream()
                .filter(r -> r.get("userId") == null || (userId != null && eq("userId", userId).test(r))).toList();
        request.getJsonData().forEach(function -> function.setHasPermission(grants.stream()
                .anyMatch(r -> function.getMenuCode() != null && eq("menuCode", function.getMenuCode()).and(opt("platform", function.getPlatform())).test(r))));
        return ApiResponse.success(request.getJsonData());
    }
}
