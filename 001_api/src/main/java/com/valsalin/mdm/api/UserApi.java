/*
 * Declares a Feign client for user lookups on the valsalin-mdm service under api/mdm/user,
 * returning either one UserVO or a list.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.user.UserDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/user")
public interface UserApi {

    /**
     * Sends an ApiRequest-wrapped UserDTO as the JSON body and returns a list of UserVO.
     */
    @PostMapping("/v1/query_detail_list")
    ApiResponse<List<UserVO>> queryDetailList(@RequestBody ApiRequest<UserDTO> ids);

    /**
     * Takes the same wrapped UserDTO body as queryDetailList, but the response holds a single
     * UserVO.
     */
    @PostMapping("/v1/query_detail")
    ApiResponse<UserVO> queryDetail(@RequestBody ApiRequest<UserDTO> ids);

    /**
     * ddUserId travels as a query parameter of the POST, not in the body, and the reply holds a
     * single UserVO.
     */
    @PostMapping("/v1/get_by_dd_user_id")
    ApiResponse<UserVO> getDetailByDdUserId(@RequestParam(value = "ddUserId") String ddUserId);

}
