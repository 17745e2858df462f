/*
 * Serves user lookups under api/mdm/user through one business service, copying its results by
 * matching property names into UserVO: a list for the detail list query, and single objects for
 * the detail query and the ddUserId lookup.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.UserApi;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.mdm.service.business.user.UserBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link UserApi} from {@link UserBiz}. */
@RestController
@RequestMapping("api/mdm/user")
@RequiredArgsConstructor
public class UserApiImpl implements UserApi {

    private final UserBiz userBiz;

    @Override
    public ApiResponse<List<UserVO>> queryDetailList(ApiRequest<UserDTO> ids) {
        // Both detail methods take the same UserDTO envelope; this one maps a list, while
        // queryDetail maps a single user.
        return ApiResponse.success(BeanUtil.copyToList(userBiz.queryDetailList(ids.getJsonData()), UserVO.class));
    }

    @Override
    public ApiResponse<UserVO> queryDetail(ApiRequest<UserDTO> ids) {
        return ApiResponse.success(BeanUtil.copyProperties(userBiz.queryDetail(ids.getJsonData()), UserVO.class));
    }

    @Override
    public ApiResponse<UserVO> getDetailByDdUserId(String ddUserId) {
        // The only lookup here with a bare string parameter; it calls getByDdUserId rather than a
        // query method.
        return ApiResponse.success(BeanUtil.copyProperties(userBiz.getByDdUserId(ddUserId), UserVO.class));
    }
}
