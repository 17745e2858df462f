/*
 * Runs the same user sync as the DingTalk flow, but for Feishu: fetch the department tree with
 * members, flatten it into one record per mobile number, load live local users and departments
 * into maps, then have UserSyncBiz save and then close users. Department membership is tracked by
 * open department id, and each person's open id becomes both login id and user id. A failure
 * inside the save or close step surfaces with a fixed message rather than the underlying one.
 */
package com.valsalin.mdm.service.business.user;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.taobao.api.ApiException;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.feishu.FeiShuWrapperService;
import com.valsalin.framework.feishu.model.FeiShuSystemDepartInfo;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.dto.user.DdUserInfo;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.model.entity.User;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class FeiShuSyncBiz {

    private static final Logger log = LoggerFactory.getLogger(FeiShuSyncBiz.class);

    private final UserService userService;

    private final DepartmentService departmentService;

    private final FeiShuWrapperService wrapperService;

    /**
     * Looks up UserSyncBiz from the application context each time it is called, instead of holding
     * it as a field.
     */
    private UserSyncBiz getUserSyncBiz() {
        return ApplicationContextHelper.getBean(UserSyncBiz.class);
    }

    /**
     * 遍历获取员工信息
     */
    private static void convertUserInfo(Map<String, DdUserInfo> ddUserInfoMap, List<FeiShuSystemDepartInfo> departInfoList) {

        // Depth-first walk: a department's own members are merged first, then its children are
        // recursed into.
        for (FeiShuSystemDepartInfo dept : departInfoList) {

            if (CollectionUtils.isNotEmpty(dept.getUserInfoList())) {
                dept.getUserInfoList().forEach(systemUserInfo -> {
                    // Records are merged by mobile number, so one person listed in several
                    // departments ends up as one entry.
                    DdUserInfo ddUserInfo = ddUserInfoMap.get(systemUserInfo.getMobile());
                    if (null != ddUserInfo) {
                        // Appends the open department id only if the split comma list lacks it:
                        // "a" then "b" gives "a,b", and a repeat "a" adds nothing.
                        if (!ArrayUtils.contains(StringUtils.split(ddUserInfo.getDepartmentIds(), ","), String.valueOf(dept.getOpenDepartId()))) {
                            ddUserInfo.setDepartmentIds(ddUserInfo.getDepartmentIds() + "," + dept.getOpenDepartId());
                        }
                    } else {
                        ddUserInfo = new DdUserInfo();
                        BeanUtil.copyProperties(systemUserInfo, ddUserInfo);
                        // Set after copyProperties, so loginId and userId hold the open id
                        // whatever the copy put there.
                        ddUserInfo.setLoginId(systemUserInfo.getOpenId());
                        ddUserInfo.setUserId(systemUserInfo.getOpenId());
                        // A new record's department list starts with just this department's open
                        // id.
                        ddUserInfo.setDepartmentIds(dept.getOpenDepartId());
                    }
                    // Needed to store newly built records; existing ones are put back as the same
                    // object.
                    ddUserInfoMap.put(ddUserInfo.getMobile(), ddUserInfo);
                });
            }

            if (CollectionUtils.isNotEmpty(dept.getChildDepartInfoList())) {
                convertUserInfo(ddUserInfoMap, dept.getChildDepartInfoList());
            }
        }
    }

    /**
     * Returns a success with no message when no members were found, and a success with a message
     * after both sync steps complete.
     */
    public ApiResponse<String> startSyncFeiShuUser() {
        try {

            List<FeiShuSystemDepartInfo> departInfoList;
            try {
                departInfoList = wrapperService.selectDepartAndUserInfo();
            } catch (ApiException e) {
                // A remote ApiException is logged and replaced with a fixed-message
                // IllegalArgumentException.
                log.error("DepartmentSyncBiz.syncDepartment.Error", e);
                throw new IllegalArgumentException("调用飞书获取部门用户列表接口异常");
            }

            // A null or empty tree is reported as an error instead of a silent success.
            if (CollectionUtils.isEmpty(departInfoList)) {
                throw new IllegalArgumentException("获取的飞书用户列表为空！");
            }
            //mobile 作为key
            Map<String, DdUserInfo> ddUserInfoMap = Maps.newHashMap();

            //先遍历dept获取用户信息
            convertUserInfo(ddUserInfoMap, departInfoList);

            if (ddUserInfoMap.isEmpty()) {
                return ApiResponse.success();
            }

            // Users are keyed by the same ddUserCode column as in the DingTalk sync; if two rows
            // share a code, the later one wins.
            List<User> userList = userService.list(Wrappers.<User>lambdaQuery()
                    .eq(User::getIsDelete, CommonConstants.DELETE_NO)
                    .isNotNull(User::getDdUserCode));
            Map<String, User> userMap = Maps.newHashMap();
            userList.forEach(user -> {
                userMap.put(user.getDdUserCode(), user);
            });

            // Departments are keyed by the DingTalk OA department id column, the same lookup the
            // DingTalk sync builds.
            List<Department> ddDepartmentList = departmentService.list(Wrappers.<Department>lambdaQuery()
                    .eq(Department::getIsDelete, CommonConstants.DELETE_NO)
                    .isNotNull(Department::getDingdingOaDeptId));
            Map<String, Department> ddDeptMap = Maps.newHashMap();
            ddDepartmentList.forEach(department -> {
                ddDeptMap.put(department.getDingdingOaDeptId(), department);
            });

            // Save must run before close; both steps are given the same mobile-keyed map and user
            // map.
            try {
                //同步 保存
                getUserSyncBiz().syncSaveUser(ddUserInfoMap, userMap, ddDeptMap);
                //同步 关闭
                getUserSyncBiz().syncCloseUser(ddUserInfoMap, userMap);
            } catch (Exception e) {
                log.error("UserSyncBiz.syncDepartmentUser.Error: 同步飞书部门用户异常", e);
                // The caught exception is logged and then replaced, so the caller sees this fixed
                // text instead of the original message.
                throw new IllegalArgumentException("同步飞书部门用户异常");
            }

        } catch (Exception ex) {
            // Everything leaving the method is an IllegalArgumentException that carries only the
            // message of whatever was caught.
            throw new IllegalArgumentException(ex.getMessage());
        }

        return ApiResponse.success("同步飞书部门用户信息执行成功！");
    }
}
