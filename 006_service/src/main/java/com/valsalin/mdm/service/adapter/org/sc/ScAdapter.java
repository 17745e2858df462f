/*
 * Wraps the system-center user, menu and data-permission APIs, injected through the Lombok
 * constructor, so that the rest of the service can call them with plain arguments. Each method
 * builds a request DTO from its arguments, makes one remote call and checks the response. Most
 * methods turn an unsuccessful response into an IllegalArgumentException that carries the response
 * description. checkPermission throws MdmException with the response code instead, and
 * synAccountInfo only logs a failure. The class keeps no state besides the injected clients and
 * the property config that supplies the default role for new accounts.
 */
package com.valsalin.mdm.service.adapter.org.sc;

import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.exception.MdmException;
import com.valsalin.systemcenter.web.sc.api.IMenuApi;
import com.valsalin.systemcenter.web.sc.api.IUserApi;
import com.valsalin.systemcenter.web.sc.api.IUserDataPermissionApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserPageVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.model.dto.EmployeeDepartmentDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class ScAdapter {

    private final IUserApi iUserApi;

    private final IMenuApi iMenuApi;

    private final IUserDataPermissionApi iUserDataPermissionApi;

    /**
     * Source of the default role id that createNewAccount gives to each account it creates.
     */
    private final PropertyConfig propertyConfig;

    /**
     * 判断是否存在批采和代发的权限
     *
     * @param loginFrom
     * @return
     */
    public List<UserFunctionPermissionDTO> checkPermission(String loginFrom) {
        // Two entries go out, both QUERY on the same login platform: one for the WholesaleOrder
        // menu and one for Order. The returned list is whatever the menu API reports for them.
        List<UserFunctionPermissionDTO> userFunctionPermissionDTOList = new ArrayList<>();
        UserFunctionPermissionDTO userFunctionPermissionDTO = new UserFunctionPermissionDTO();
        userFunctionPermissionDTO.setFunctionType(TableFunctionType.QUERY);
        userFunctionPermissionDTO.setMenuCode("WholesaleOrder");
        userFunctionPermissionDTO.setPlatform(loginFrom);
        userFunctionPermissionDTOList.add(userFunctionPermissionDTO);
        UserFunctionPermissionDTO userFunctionPermissionDTO2 = new UserFunctionPermissionDTO();
        userFunctionPermissionDTO2.setFunctionType(TableFunctionType.QUERY);
        userFunctionPermissionDTO2.setMenuCode("Order");
        userFunctionPermissionDTO2.setPlatform(loginFrom);
        userFunctionPermissionDTOList.add(userFunctionPermissionDTO2);

        if (log.isDebugEnabled()) {
            log.debug("调用sc服务，查询当前登录人是否有批采/代发的权限：[{}]", userFunctionPermissionDTOList);
        }

        ApiRequest apiRequest = new ApiRequest(userFunctionPermissionDTOList);
        ApiResponse<List<UserFunctionPermissionDTO>> response = iMenuApi.checkPermission(apiRequest);
        // A failed check throws MdmException instead of returning an empty list, so callers only
        // receive content from a successful response; the code string is parsed with
        // Integer.valueOf.
        if (!response.isSuccess()) {
            throw new MdmException(Integer.valueOf(response.getCode()), response.getDesc());
        }

        return response.getContent();
    }


    /**
     * 调用sc服务创建账号
     *
     * @param name
     * @param user
     * @param userStatus
     * @param isEncryptedPhone
     */
    public void createNewAccount(String name, User user, Integer userStatus, boolean isEncryptedPhone) {

        // 默认角色
        List<Long> roleList = new ArrayList<>();
        // The account gets exactly one role, the configured default; no other roles are set here.
        long defaultUserRoleId = propertyConfig.getCreateAccountNormalRoleId();
        roleList.add(defaultUserRoleId);
        // 创建sc账号
        UserDTO userDTO = new UserDTO();
        userDTO.setUserName(name);
        userDTO.setPassword("<default-password>");
        userDTO.setType(1);
        userDTO.setRoleId(roleList);
        // Employee id, display name, department and phone are copied from the MDM user, while the
        // login name comes from the separate name argument.
        userDTO.setEmployeeId(user.getId());
        userDTO.setName(user.getName());
        userDTO.setDepartmentId(user.getMdmDepartmentId());
        userDTO.setPhone(user.getPhone());
        userDTO.setEncryptedPhone(isEncryptedPhone);
        userDTO.setSaveStatus(userStatus);

        if (log.isDebugEnabled()) {
            log.debug("调用sc服务，创建账号：[{}]", name);
        }
        ApiResponse<Void> voidApiResponse = iUserApi.saveUserSingle(userDTO);
        // Hutool's Assert throws IllegalArgumentException with the response description when the
        // save fails, so the method only returns normally on success.
        Assert.isTrue(voidApiResponse.isSuccess(), voidApiResponse.getDesc());

    }

    /**
     * Pushes the given account details to the user API unchanged. Any exception is caught and
     * logged together with the DTO as JSON, so callers never see a failure from this call and
     * nothing is retried here.
     */
    public void synAccountInfo(UserDTO userDTO) {
        try {
            iUserApi.synAccountUserInfo(userDTO);
        } catch (Exception e) {
            log.error("ScAdaptersynAccountInfo.error.userDTO={}", JSON.toJSONString(userDTO));
        }
    }

    /**
     * 查询账号信息，生成带两位序号的账号名
     *
     * @param userName
     * @return
     */
    public String getUserName(String userName) {

        UserDTO userDTO = new UserDTO();
        userDTO.setUserName(userName);
        // A page size of 9999 fetches the matching accounts in one page, because the suffix search
        // below only sees the records returned by this single call.
        userDTO.setPageSize(9999L);
        if (log.isDebugEnabled()) {
            log.debug("调用sc服务，查询账号信息：[{}]", userName);
        }
        ApiResponse<PageResponse<UserPageVO>> pageResponseApiResponse = iUserApi.selectConditionUser(userDTO);

        Assert.isTrue(pageResponseApiResponse.isSuccess(), pageResponseApiResponse.getDesc());
        List<UserPageVO> records = pageResponseApiResponse.getContent().getRecords();
        // With no matching account the first suffix is used, e.g. base "li" becomes "li01".
        if (records.size() == 0) {
            return userName + String.format("%02d", 1);
        }
        // The number only moves forward when a record equals the base plus the current suffix.
        // With records "li01" and "li02" the result is "li03". The records are scanned again
        // while the number keeps moving forward, so their order does not decide the result.
        int number = 1;
        String name = null;
        int previous;
        do {
            previous = number;
            for (UserPageVO user : records) {
                if (user.getUserName().equals(userName + String.format("%02d", number))) {
                    // The suffix is read back from the last two characters of the matched name, so
                    // for "li02" integer is 2 and number becomes 3.
                    int integer = Integer.parseInt(user.getUserName().substring(user.getUserName().length() - 2));
                    number = integer + 1;
                    // The matched name is the base plus two digits, so this substring equals the
                    // whole base. A non-null name marks that at least one match happened.
                    name = userName.substring(0, user.getUserName().length() - 2);
                }
            }
        } while (number > previous);
        // name stays blank when no record equals the base plus "01". For example, a lone record
        // "li02" still yields "li01".
        if (StringUtils.isBlank(name)) {
            return userName + String.format("%02d", 1);
        }
        return name + String.format("%02d", number);
    }

    /**
     * 更新部门
     */
    public void batchUpdateDepartment(List<Long> employeeIdList, String departmentId) {
        // Every listed employee is moved to the same department id in one call; a failed response
        // throws via Assert.
        EmployeeDepartmentDTO employeeDepartmentDTO = new EmployeeDepartmentDTO();
        employeeDepartmentDTO.setDepartmentId(departmentId);
        employeeDepartmentDTO.setEmployeeIdList(employeeIdList);
        ApiResponse apiResponse = iUserApi.batchUpdateDepartmentByEmployee(employeeDepartmentDTO);
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
    }

    /**
     * 更新账号状态
     */
    public void batchUpdateUserStatus(List<Long> userIdList, Integer status) {
        UserStatusDTO userStatusDTO = new UserStatusDTO();
        // The ids passed as userIdList go into the DTO's employee-id list for an
        // update-by-employee call, and all of them receive the same status.
        userStatusDTO.setEmployeeIdList(userIdList);
        userStatusDTO.setStatus(status);
        ApiResponse apiResponse = iUserApi.batchUpdateUserStatusByEmployee(userStatusDTO);
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
    }

    /**
     * 根据员工id查询账号信息
     *
     * @param employeeIdList
     * @return
     */
    public List<UserVO> selectUserInfoByEmployeeIds(List<Long> employeeIdList) {
        // The department DTO only carries the employee ids here; its department field stays unset.
        // The content list is returned as delivered once the call succeeds.
        EmployeeDepartmentDTO employeeDepartmentDTO = new EmployeeDepartmentDTO();
        employeeDepartmentDTO.setEmployeeIdList(employeeIdList);
        ApiResponse<List<UserVO>> listApiResponse = iUserApi.selectUserInfoByEmployeeIds(employeeDepartmentDTO);
        Assert.isTrue(listApiResponse.isSuccess(), listApiResponse.getDesc());
        return listApiResponse.getContent();
    }

    /**
     * 同步账号客户信息
     *
     * @param userIds
     */
    public void synAccountCustomerInfo(List<Long> userIds) {
       UserStatusDTO userStatusDTO = new UserStatusDTO();
       // Unlike batchUpdateUserStatus, these ids go into the DTO's user-id list rather than its
       // employee-id list.
       userStatusDTO.setUserIdList(userIds);
        ApiResponse<Boolean> response = iUserApi.synAccountCustomerInfo(userStatusDTO);
        Assert.isTrue(response.isSuccess(), response.getDesc());
    }



    /**
     * 调用sc服务同步员工账号的钉钉部门id到账号信息缓存
     *
     * @param employeeId
     * @param oaDingDingDepartId
     */
    public void synOaDingDingDeptId2Redis(Long employeeId, String oaDingDingDepartId) {
        if (log.isDebugEnabled()) {
            log.debug("调用sc服务同步员工账号的钉钉部门id，员工id:[{}]，钉钉部门id:[{}]", employeeId, oaDingDingDepartId);
        }
        // Only the employee id and the OA department id are filled in on the update DTO; an
        // unsuccessful response throws via Assert.
        UserUpdateDTO userUpdateDTO = new UserUpdateDTO();
        userUpdateDTO.setEmployeeId(employeeId);
        userUpdateDTO.setDdOaDeptId(oaDingDingDepartId);
        ApiResponse<Boolean> apiResponse = iUserApi.synUserInfo2UserInfoRedis(userUpdateDTO);
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());

    }

    /**
     * 调用sc服务同步权限
     *
     * @param employeeIds
     */
    public void reloadUserDataPermission(List<Long> employeeIds) {
        if (log.isDebugEnabled()) {
            log.debug("调用sc服务同步权限，员工id:[{}]", employeeIds);
        }
        UserDTO userDTO = new UserDTO();
        userDTO.setEmployeeIdList(employeeIds);
        // Data permissions for the whole employee list are reloaded in one call to the
        // data-permission API.
        ApiResponse<Boolean> apiResponse = iUserDataPermissionApi.reloadUserDataPermission(userDTO);
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
    }
}
