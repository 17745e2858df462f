/*
 * Stand-in for the maker's framework bean com.valsalin.framework.dingtalk.DingTalkWrapperService (not to be had),
 * which reads the DingTalk host's departments and users: here the "dingTalkDepartments" ({departId, name,
 * parentDepartId}) and "dingTalkUsers" ({userId, unionId, name, mobile, jobNumber, title, departIds: [departId...]})
 * records of the stub data. Departments whose parent is not among them are the tree's roots.
 */
package com.valsalin.framework.dingtalk;

import com.alibaba.fastjson.JSONArray;
import com.taobao.api.ApiException;
import com.valsalin.framework.dingtalk.model.SystemDepartInfo;
import com.valsalin.framework.dingtalk.model.SystemUserInfo;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.valsalin.stubs.data.StubDataStore.DING_TALK_DEPARTMENTS;
import static com.valsalin.stubs.data.StubDataStore.DING_TALK_USERS;
import static com.valsalin.stubs.data.StubQuery.eq;

@RequiredArgsConstructor
public class DingTalkWrapperService {

    private final StubDataStore store;

    public List<SystemDepartInfo> selectDepartAndUserInfo() throws ApiException {
        return tree(true);
    }

    public List<SystemDepartInfo> selectDepart() throws ApiException {
        return tree(false);
    }

    /** The department, null when there is none. */
    public SystemDepartInfo selectDepartInfoByDeptId(Long deptId) {
        List<SystemDepartInfo> found = deptId == null ? List.of() : store.find(DING_TALK_DEPARTMENTS, SystemDepartInfo.class, eq("departId", deptId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user, null when there is none. */
    public SystemUserInfo selectUserInfoByUserId(String userId) {
        List<SystemUserInfo> found = userId == null ? List.of() : store.find(DING_TALK_USERS, SystemUserInfo.class, eq("userId", userId));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<SystemDepartInfo> tree(boolean withUsers) {
        Map<String, SystemDepartInfo> byId = new LinkedHashMap<>();
        store.list(DING_TALK_DEPARTMENTS, SystemDepartInfo.class).forEach(d -> {
            d.setChildDepartInfoList(new ArrayList<>());
            d.setUserInfoList(withUsers ? new ArrayList<>() : null);
            byId.putIfAbsent(String.valueOf(d.getDepartId()), d);
        });
        List<SystemDepartInfo> roots = new ArrayList<>();
        byId.values().forEach(d -> {
            SystemDepartInfo parent = byId.get(String.valueOf(d.getParentDepartId()));
            (parent == null ? roots : parent.getChildDepartInfoList()).add(d);
        });
        if (withUsers) {
            store.list(DING_TALK_USERS).forEach(u -> Optional.ofNullable(u.getJSONArray("departIds")).orElseGet(JSONArray::new).forEach(id -> {
                if (byId.containsKey(String.valueOf(id))) {
                    byId.get(String.valueOf(id)).getUserInfoList().add(u.toJavaObject(SystemUserInfo.class));
                }
            }));
        }
        return roots;
    }
}
