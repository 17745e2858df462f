/*
 * Exposes one POST endpoint, mdm/user_sync/v1/async_to_sync_department_user. It takes no input,
 * calls UserSyncBiz once and answers an empty success once that call returns.
 */
package com.valsalin.mdm.web.user;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.business.user.UserSyncBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link UserSyncBiz}. */
@RestController
@RequestMapping("mdm/user_sync")
@RequiredArgsConstructor
public class UserSyncController {

    /**
     * The only field, injected through the Lombok-generated constructor.
     */
    private final UserSyncBiz userSyncBiz;

    @PostMapping("/v1/async_to_sync_department_user")
    public ApiResponse<Void> asyncToSyncDepartmentUser() {
        userSyncBiz.asyncToSyncDepartmentUser();
        return ApiResponse.success();
    }
}
