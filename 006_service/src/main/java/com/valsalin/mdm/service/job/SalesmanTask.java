/*
 * Runs one XXL-JOB handler that triggers the quit notices for store salesmen through
 * SalesmanQuitNoticeBiz. It logs the returned ApiResponse and passes it to the scheduler as JSON,
 * or reports "fail" if anything throws.
 */
package com.valsalin.mdm.service.job;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.business.salesman.SalesmanQuitNoticeBiz;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 业务员离职定时任务
 **/
@Component
public class SalesmanTask {

    private static final Logger log = LoggerFactory.getLogger(SalesmanTask.class);
    @Resource
    private SalesmanQuitNoticeBiz salesmanQuitNoticeBiz;

    /**
     * 店铺销售员(业务员)离职通知
     */
    @XxlJob("mdmStoreSalesmanUserQuitNoticeJob")
    public void mdmStoreSalesmanUserQuitNoticeJob() {
        try {
            // All the notice logic lives in the business service; this handler only wraps the call
            // for scheduling and reporting.
            ApiResponse<String> result = salesmanQuitNoticeBiz.mdmStoreSalesmanUserQuitNoticeJob();
            if (log.isInfoEnabled()) {
                log.info("【mdmStoreSalesmanUserQuitNoticeJob】执行结果: {}", result.toJsonObject());
            }
            XxlJobHelper.handleSuccess(JSON.toJSONString(result));
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("【mdmStoreSalesmanUserQuitNoticeJob】执行出错...", e);
            }
            // The scheduler sees only "fail"; the cause is written to the error log.
            XxlJobHelper.handleFail("fail");
        }
    }

}
