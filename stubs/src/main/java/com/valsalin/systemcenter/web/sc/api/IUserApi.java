/*
 * Stand-in for the system centre's client interface com.valsalin.systemcenter.web.sc.api.IUserApi (not to be had): sign-in accounts of employees.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserPageVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.model.dto.EmployeeDepartmentDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;

import java.util.List;

public interface IUserApi {

    ApiResponse<Void> saveUserSingle(UserDTO dto);

    ApiResponse<Void> synAccountUserInfo(UserDTO dto);

    ApiResponse<PageResponse<UserPageVO>> selectConditionUser(UserDTO dto);

    ApiResponse<Void> batchUpdateDepartmentByEmployee(EmployeeDepartmentDTO dto);

    ApiResponse<Void> batchUpdateUserStatusByEmployee(UserStatusDTO dto);

    ApiResponse<List<UserVO>> selectUserInfoByEmployeeIds(EmployeeDepartmentDTO dto);

    ApiResponse<Boolean> synAccountCustomerInfo(UserStatusDTO dto);

    ApiResponse<Boolean> synUserInfo2UserInfoRedis(UserUpdateDTO dto);
}
