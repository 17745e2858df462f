/*
 * Maps POST requests under mdm/user to UserBiz. Two paging endpoints reach biz methods named
 * queryPage, chosen by argument type. A dynamic-form query request gets the biz's own ApiResponse
 * of JSON rows, while a UserDTO gets a Page of User entities wrapped in a success answer. Only
 * saveUser validates its body, and resignStatusUserList also needs an operateType from the query
 * string.
 */
package com.valsalin.mdm.web.user;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.api.model.vo.user.UserOaDropDownListVO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.service.business.user.UserBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

/** Admin-screen entries of {@link UserBiz}. */
@RestController
@RequestMapping("mdm/user")
@RequiredArgsConstructor
public class UserController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final UserBiz userBiz;

    @PostMapping("/v1/change_dept_list")
    public ApiResponse<Void> changeDeptList(@RequestBody UserDTO dto) {
        userBiz.changeDeptList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/delete_user_list")
    public ApiResponse<Void> deleteUserList(@RequestBody UserDTO dto) {
        userBiz.deleteUserList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_list")
    public ApiResponse<List<User>> queryList(@RequestBody UserDTO dto) {
        return ApiResponse.success(userBiz.queryList(dto));
    }

    @PostMapping("/v1/query_marketing_responsible_by_brand_codes")
    public ApiResponse<List<UserOaDropDownListVO>> queryMarketingResponsibleByBrandCodes(@RequestParam String brandCodeString) {
        return ApiResponse.success(userBiz.queryMarketingResponsibleByBrandCodes(brandCodeString));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<PageResponse<JSONObject>> queryPage(@RequestBody QueryDynamicFormDataRequest queryDataRequest) {
        // Not wrapped: the page of JSON rows and the answer's code come from the biz as they are.
        return userBiz.queryPage(queryDataRequest);
    }

    @PostMapping("/v1/query_page_user_dto")
    public ApiResponse<Page<User>> queryPageUserDTO(@RequestBody UserDTO dto) {
        // Resolves to the UserDTO overload of queryPage, whose Page is wrapped here in a success
        // answer.
        return ApiResponse.success(userBiz.queryPage(dto));
    }

    @PostMapping("/v1/resign_status_user_list")
    public ApiResponse<Void> resignStatusUserList(@RequestBody UserDTO dto, @RequestParam String operateType) {
        userBiz.resignStatusUserList(dto, operateType);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_user")
    public ApiResponse<Map<String, Object>> saveUser(@RequestBody @Valid UserDTO dto) {
        return ApiResponse.success(userBiz.saveUser(dto));
    }

    @PostMapping("/v1/sync_user_history")
    public ApiResponse<Void> syncUserHistory() {
        userBiz.syncUserHistory();
        return ApiResponse.success();
    }
}
