/*
 * Runs two XXL-JOB handlers that sync users through FineDbBiz: a full user sync, and a sync driven
 * by a JSON job parameter. Each logs the service's ApiResponse and reports it to the scheduler as
 * JSON, or reports "fail" if any exception is thrown.
 */
package com.valsalin.mdm.service.job;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.user.DdFineUserDTO;
import com.valsalin.mdm.service.business.fine.FineDbBiz;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * finedb 同步用户
 **/
@Component
public class FineSyncTask {

    private static final Logger log = LoggerFactory.getLogger(FineSyncTask.class);
    @Resource
    private FineDbBiz fineDbBiz;
    /**
     * 同步用户
     */
    @XxlJob("mdmSyncFineUserJob")
    public void syncFineUser() {
        try {
            ApiResponse<String> result = fineDbBiz.syncUser();
            if (log.isInfoEnabled()) {
                log.info("【mdmSyncFineUserJob】执行结果: {}", result.toJsonObject());
            }
            XxlJobHelper.handleSuccess(JSON.toJSONString(result));
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("【mdmSyncFineUserJob】执行出错...", e);
            }
            XxlJobHelper.handleFail("fail");
        }
    }

    /**
     * 同步dd_user用户到fine
     */
    @XxlJob("mdmSyncDdUserToFineUserJob")
    public void syncDdUserToFine(String param) {
        try {
            // The DTO is parsed from the parameter text configured for this run in the scheduler,
            // read through XxlJobHelper, not from the method argument. Malformed JSON throws here,
            // so the run ends in the catch block as "fail".
            DdFineUserDTO paramObj = JSON.parseObject(XxlJobHelper.getJobParam(), DdFineUserDTO.class);
            ApiResponse<String> result = fineDbBiz.syncDdUserToFine(paramObj);
            if (log.isInfoEnabled()) {
                log.info("【mdmSyncDdUserToFineUserJob】执行结果: {}", result.toJsonObject());
            }
            // On success, the scheduler stores the serialized response, not just a status flag.
            XxlJobHelper.handleSuccess(JSON.toJSONString(result));
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("【mdmSyncDdUserToFineUserJob】执行出错...", e);
            }
            XxlJobHelper.handleFail("fail");
        }
    }
}
