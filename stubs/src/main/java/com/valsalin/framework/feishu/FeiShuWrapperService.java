/*
 * Stand-in for the maker's framework bean com.valsalin.framework.feishu.FeiShuWrapperService (not to be had), which
 * reads the FeiShu host's departments and users: here the "feiShuDepartments" ({openDepartId, departId,
 * parentDepartId (the parent's open id), name, showOrder}) and "feiShuUsers" ({openId, name, mobile, jobNumber,
 * departIds: [openDepartId...]}) records of the stub data. Departments whose parent is not among them are the roots.
 */
package com.valsalin.framework.feishu;

import com.alibaba.fastjson.JSONArray;
import com.taobao.api.ApiException;
import com.valsalin.framework.feishu.model.FeiShuSystemDepartInfo;
import com.valsalin.framework.feishu.model.FeiShuSystemUserInfo;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.valsalin.stubs.data.StubDataStore.FEI_SHU_DEPARTMENTS;
import static com.valsalin.stubs.data.StubDataStore.FEI_SHU_USERS;
import static com.valsalin.stubs.data.StubQuery.eq;

@RequiredArgsConstructor
public class FeiShuWrapperService {

    private final StubDataStore store;

    public List<FeiShuSystemDepartInfo> selectDepartAndUserInfo() throws ApiException {
        Map<String, FeiShuSystemDepartInfo> byId = new LinkedHashMap<>();
        store.list(FEI_SHU_DEPARTMENTS, FeiShuSystemDepartInfo.class).forEach(d -> {
            d.setChildDepartInfoList(new ArrayList<>());
            d.setUserInfoList(new ArrayList<>());
            byId.putIfAbsent(d.getOpenDepartId(), d);
        });
        List<FeiShuSystemDepartInfo> roots = new ArrayList<>();
        byId.values().forEach(d -> {
            FeiShuSystemDepartInfo parent = byId.get(d.getParentDepartId());
            (parent == null ? roots : parent.getChildDepartInfoList()).add(d);
        });
        store.list(FEI_SHU_USERS).forEach(u -> Optional.ofNullable(u.getJSONArray("departIds")).orElseGet(JSONArray::new).forEach(id -> {
            if (byId.containsKey(String.valueOf(id))) {
                byId.get(String.valueOf(id)).getUserInfoList().add(u.toJavaObject(FeiShuSystemUserInfo.class));
            }
        }));
        return roots;
    }

    /** The department, null when there is none. */
    public FeiShuSystemDepartInfo selectDepartInfoByDeptId(String openDeptId) {
        List<FeiShuSystemDepartInfo> found = openDeptId == null ? List.of()
                : store.find(FEI_SHU_DEPARTMENTS, FeiShuSystemDepartInfo.class, eq("openDepartId", openDeptId));
        return found.isEmpty() ? null : found.get(0);
    }
}
