/*
 * Stand-in for the maker's framework bean com.valsalin.framework.ruoyi.RuoYiClient (not to be had), a client of the
 * RuoYi OA server: the users and departments synced to it are kept in memory, keyed by the third-party (MDM) id,
 * each given an OA id on first sync.
 */
package com.valsalin.framework.ruoyi;

import com.valsalin.framework.ruoyi.request.SyncDeptRequest;
import com.valsalin.framework.ruoyi.request.SyncUserRequest;
import com.valsalin.framework.ruoyi.response.SyncDeptInfoResponse;
import com.valsalin.framework.ruoyi.response.SyncUserInfoResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class RuoYiClient {

    private final AtomicLong nextId = new AtomicLong(100);

    private final Map<String, SyncUserRequest> users = new ConcurrentHashMap<>();

    private final Map<String, SyncDeptRequest> departments = new ConcurrentHashMap<>();

    public SyncUserInfoResponse syncUserInfo(String userName, String nickName, String phone, String password, Integer status,
                                             String thirdUserId, String syncThirdDepartId) {
        SyncUserRequest user = users.computeIfAbsent(thirdUserId, k -> new SyncUserRequest());
        synchronized (user) {
            if (user.getUserId() == null) {
                user.setUserId(nextId.incrementAndGet());
            }
            user.setUserName(userName);
            user.setNickName(nickName);
            user.setPhoneNumber(phone);
            user.setStatus(status);
            user.setThirdUserId(thirdUserId);
            user.setSyncThirdDepartId(syncThirdDepartId);
        }
        return new SyncUserInfoResponse(200, "操作成功", new SyncUserInfoResponse.UserData(user.getUserId()));
    }

    public void deleteUserInfo(List<Long> userIds) {
        users.values().removeIf(user -> userIds.contains(user.getUserId()));
    }

    public SyncDeptInfoResponse syncDepartInfo(String deptName, String thirdDeptId, String thirdParentId, int status) {
        SyncDeptRequest dept = departments.computeIfAbsent(thirdDeptId, k -> new SyncDeptRequest());
        synchronized (dept) {
            if (dept.getDeptId() == null) {
                dept.setDeptId(nextId.incrementAndGet());
            }
            SyncDeptRequest parent = departments.get(thirdParentId);
            dept.setParentId(parent == null ? null : parent.getDeptId());
            dept.setDeptName(deptName);
            dept.setStatus(String.valueOf(status));
        }
        return new SyncDeptInfoResponse(200, "操作成功", new SyncDeptInfoResponse.DeptData(dept.getDeptId()));
    }

    public SyncDeptInfoResponse deleteDeptInfo(Long deptId) {
        boolean removed = departments.values().removeIf(dept -> dept.getDeptId().equals(deptId));
        return removed ? new SyncDeptInfoResponse(200, "操作成功", new SyncDeptInfoResponse.DeptData(deptId))
                : new SyncDeptInfoResponse(500, "部门不存在", null);
    }
}
