/*
 * Chooses which department sync to run from configuration. When third-app sync is enabled, the
 * configured type is compared case-insensitively with DingTalk and FeiShu, and the matching sync's
 * response is returned. A disabled flag or an unknown type still returns a success response,
 * carrying an explanatory message, and no sync runs.
 */
package com.valsalin.mdm.service.business.department;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.config.MdmSyncConfig;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class MdmThirdAppDepartmentSync {
    private final MdmSyncConfig mdmSyncConfig;
    private final DepartmentSyncBiz departmentSyncBiz;
    private final FeiShuDepartmentSyncBiz feiShuDepartmentSyncBiz;

    public ApiResponse<String> startSyncThirdAppDepartment() {
        ApiResponse<String> result = null;
        if (mdmSyncConfig.isSyncMdmThirdApp()) {
            if (StringUtils.equalsIgnoreCase(mdmSyncConfig.getSyncMdmThirdAppType(), "DingTalk")) {
                result = departmentSyncBiz.syncDepartment();
            } else if (StringUtils.equalsIgnoreCase(mdmSyncConfig.getSyncMdmThirdAppType(), "FeiShu")) {
                result = feiShuDepartmentSyncBiz.syncDepartment();
            } else {
                // An unrecognised type is reported as success, not as an error, with the
                // configured value in the message.
                result = ApiResponse.success("未找到对应同步第三方系统类型：" + mdmSyncConfig.getSyncMdmThirdAppType());
            }
        } else {
            result = ApiResponse.success("未开启同步第三方系统状态");
        }
        return result;
    }
}
