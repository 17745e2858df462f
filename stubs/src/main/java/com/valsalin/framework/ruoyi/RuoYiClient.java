/*
 * Stand-in for the maker's framework bean com.valsalin.framework.ruoyi.RuoYiClient (not to be had), a client of the
 * RuoYi OA server: the users and departments synced to it are kept in memory, keyed by the third-party (MDM) id,
 * each given an OA id on first sync.
 */
package com.valsalin.framework.ruoyi;

import com.valsalin.framework.ruoyi.response.SyncDeptInfoResponse;
import com.valsalin.framework.ruoyi.response.SyncUserInfoResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class RuoYiClient {

    private final AtomicLong nextId = new AtomicLong(100);

    /** OA ids of the users and departments synced, by third-party (MDM) id */
    private final Map<String, Long> users = new ConcurrentHashMap<>();

    private final Map<String, Long> departments = new ConcurrentHashMap<>();

    public SyncUserInfoResponse syncUserInfo(String userName, String nickName, String phone, String password, Integer status,
                                             String thirdUserId, String syncThirdDepartId) {
        Long userId = users.computeIfAbsent(thirdUserId, k -> nextId.incrementAndGet());
        return new SyncUserInfoResponse(200, "操作成功", new SyncUserInfoResponse.UserData(userId));
    }

    public void deleteUserInfo(List<Long> userIds) {
        users.values().removeAll(userIds);
    }

    public SyncDeptInfoResponse syncDepartInfo(String deptName, String thirdDeptId, String thirdParentId, int status) {
        Long deptId = departments.computeIfAbsent(thirdDeptId, k -> nextId.incrementAndGet());
        return new SyncDeptInfoResponse(200, "操作成功", new SyncDeptInfoResponse.DeptData(deptId));
    }

    public SyncDeptInfoResponse deleteDeptInfo(Long deptId) {
        boolean removed = departments.values().remove(deptId);
        return removed ? new SyncDeptInfoResponse(200, "操作成功", new SyncDeptInfoResponse.DeptData(deptId))
                : new SyncDeptInfoResponse(500, "部门不存在", null);
    }
}
