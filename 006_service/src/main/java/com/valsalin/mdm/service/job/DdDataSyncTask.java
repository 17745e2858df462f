/*
 * Runs as two XXL-JOB handlers: one syncs departments with their users, the other syncs
 * departments only, each through an injected business service. Both follow the same path: call the
 * service, log the returned ApiResponse, then report it to the scheduler as JSON on success or as
 * a fixed "fail" on any exception. Only the user job checks the MdmSyncConfig flag first.
 */
package com.valsalin.mdm.service.job;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.business.department.MdmThirdAppDepartmentSync;
import com.valsalin.mdm.service.business.user.UserSyncBiz;
import com.valsalin.mdm.service.config.MdmSyncConfig;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 钉钉部门与员工同步任务
 **/
@Component
public class DdDataSyncTask {

    private static final Logger log = LoggerFactory.getLogger(DdDataSyncTask.class);

    @Resource
    private UserSyncBiz userSyncBiz;

    @Resource
    private MdmThirdAppDepartmentSync mdmThirdAppDepartmentSync;

    @Resource
    private MdmSyncConfig mdmSyncConfig;

    /**
     * 同步所有部门员工数据
     */
    @XxlJob("mdmSyncUserJob")
    public void syncDepartmentUser() {
        try {
            ApiResponse<String> result = null;
            // When the flag is off, no sync runs, but the job still reports success with a
            // message, so the scheduler does not record a failure.
            if (mdmSyncConfig.isSyncMdmThirdApp()) {
                result = userSyncBiz.syncDepartmentUser();
            } else {
                result = ApiResponse.success("未开启同步第三方系统状态");
            }
            if (log.isInfoEnabled()) {
                log.info("【mdmSyncUserJob】执行结果: {}", result.toJsonObject());
            }
            // The whole response, serialized with fastjson, becomes the success message that the
            // scheduler records for this run.
            XxlJobHelper.handleSuccess(JSON.toJSONString(result));
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("【mdmSyncUserJob】执行出错...", e);
            }
            // Only the literal "fail" reaches the scheduler; the exception and its stack trace
            // appear only in the error log above.
            XxlJobHelper.handleFail("fail");
        }
    }

    /**
     * 同步部门
     */
    @XxlJob("mdmSyncDepartmentJob")
    public void syncDepartment() {
        try {
            // Unlike the user job, this handler has no config check, so it calls the sync service
            // on every trigger.
            ApiResponse<String> result = mdmThirdAppDepartmentSync.startSyncThirdAppDepartment();
            if (log.isInfoEnabled()) {
                log.info("【mdmSyncDepartmentJob】执行结果: {}", result.toJsonObject());
            }
            XxlJobHelper.handleSuccess(JSON.toJSONString(result));
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("【mdmSyncDepartmentJob】执行出错...", e);
            }
            XxlJobHelper.handleFail("fail");
        }
    }

}
