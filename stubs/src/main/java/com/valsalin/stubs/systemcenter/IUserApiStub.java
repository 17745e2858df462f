/*
 * Stand-in for the system centre's remote IUserApi (not to be had): the "accounts" records of the stub data ({id,
 * userName, name, nickName, employeeId, departmentId, phone, type, roleId, status (0 available, 1 disabled),
 * ddOaDeptId, customerInfoSyncTime}); creations and changes are made there.
 */
package com.valsalin.stubs.systemcenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.stubs.data.StubDataStore;
import com.valsalin.systemcenter.web.sc.api.IUserApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserPageVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.model.dto.EmployeeDepartmentDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static com.valsalin.stubs.data.StubDataStore.ACCOUNTS;
import static com.valsalin.stubs.data.StubQuery.in;

@Slf4j
@RequiredArgsConstructor
public class IUserApiStub implements IUserApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<Void> saveUserSingle(UserDTO dto) {
        JSONObject account = (JSONObject) JSON.toJSON(dto);
        account.keySet().removeAll(List.of("password", "saveStatus", "pageSize", "employeeIdList", "encryptedPhone"));
        account.put("status", dto.getSaveStatus() == null ? 0 : dto.getSaveStatus());
        synchronized (store) {
            if (!store.find(ACCOUNTS, UserPageVO.class, r -> dto.getUserName().equals(r.getString("userName"))).isEmpty()) {
                return ApiResponse.failed("账号" + dto.getUserName() + "已存在");
            }
            account = store.insert(ACCOUNTS, account);
        }
        log.info("stub sc: created account {}", account);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<Void> synAccountUserInfo(UserDTO dto) {
        JSONObject changes = (JSONObject) JSON.toJSON(dto);
        changes.keySet().retainAll(List.of("name", "nickName", "departmentId", "phone"));
        change(employees(dto.getEmployeeId() == null ? List.of() : List.of(dto.getEmployeeId())), r -> r.putAll(changes), changes);
        return ApiResponse.success();
    }

    /** The accounts whose userName starts with the one sent, in ascending order of userName. */
    @Override
    public ApiResponse<PageResponse<UserPageVO>> selectConditionUser(UserDTO dto) {
        List<UserPageVO> found = store.find(ACCOUNTS, UserPageVO.class, in("employeeId", dto.getEmployeeIdList()).and(r -> dto.getUserName() == null
                || (r.getString("userName") != null && r.getString("userName").startsWith(dto.getUserName()))));
        found.sort(Comparator.comparing(UserPageVO::getUserName, Comparator.nullsFirst(Comparator.naturalOrder())));
        int size = dto.getPageSize() == null ? found.size() : (int) Math.min(dto.getPageSize(), found.size());
        List<UserPageVO> records = new ArrayList<>(found.subList(0, size));
        return ApiResponse.success(new PageResponse<>(records, found.size(), 1, size, 1));
    }

    @Override
    public ApiResponse<Void> batchUpdateDepartmentByEmployee(EmployeeDepartmentDTO dto) {
        change(employees(dto.getEmployeeIdList()), r -> r.put("departmentId", dto.getDepartmentId()), Map.of("departmentId", String.valueOf(dto.getDepartmentId())));
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<Void> batchUpdateUserStatusByEmployee(UserStatusDTO dto) {
        change(employees(dto.getEmployeeIdList()), r -> r.put("status", dto.getStatus()), Map.of("status", String.valueOf(dto.getStatus())));
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<List<UserVO>> selectUserInfoByEmployeeIds(EmployeeDepartmentDTO dto) {
        return ApiResponse.success(store.find(ACCOUNTS, UserVO.class, employees(dto.getEmployeeIdList())));
    }

    @Override
    public ApiResponse<Boolean> synAccountCustomerInfo(UserStatusDTO dto) {
        Date now = new Date();
        List<Long> ids = dto.getUserIdList() == null ? List.of() : dto.getUserIdList();
        change(r -> !ids.isEmpty() && in("id", ids).test(r), r -> r.put("customerInfoSyncTime", now), Map.of("customerInfoSyncTime", now));
        return ApiResponse.success(true);
    }

    @Override
    public ApiResponse<Boolean> synUserInfo2UserInfoRedis(UserUpdateDTO dto) {
        change(employees(dto.getEmployeeId() == null ? List.of() : List.of(dto.getEmployeeId())),
                r -> r.put("ddOaDeptId", dto.getDdOaDeptId()), Map.of("ddOaDeptId", String.valueOf(dto.getDdOaDeptId())));
        return ApiResponse.success(true);
    }

    /** The accounts of these employees (none when no employee is named). */
    private static Predicate<JSONObject> employees(List<Long> employeeIds) {
        return employeeIds == null || employeeIds.isEmpty() ? r -> false : in("employeeId", employeeIds);
    }

    private void change(Predicate<JSONObject> accounts, Consumer<JSONObject> change, Map<String, ?> what) {
        log.info("stub sc: changed {} accounts: {}", store.update(ACCOUNTS, accounts, change), what);
    }
}
