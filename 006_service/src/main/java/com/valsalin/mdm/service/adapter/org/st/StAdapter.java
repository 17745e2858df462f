/*
 * Forwards strategy save and copy requests from the MDM service to the strategy APIs, with one
 * injected client per kind of strategy. Every method passes its DTO unchanged to a single API call
 * and returns the ApiResponse exactly as received. The response is never inspected here, so
 * checking success and handling errors is left to the caller.
 */
package com.valsalin.mdm.service.adapter.org.st;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.api.StAutoAuditStrategyApi;
import com.valsalin.st.api.StAutoFinancialAuditStrategyApi;
import com.valsalin.st.api.StLogisticsStrategyApi;
import com.valsalin.st.api.StMergeOrderStrategyApi;
import com.valsalin.st.api.StShopStrategyApi;
import com.valsalin.st.model.dto.audit.StAutoAuditStrategySaveDto;
import com.valsalin.st.model.dto.financial.StAutoFinancialStrategySaveDto;
import com.valsalin.st.model.dto.logistics.StLogisticsStrategySaveDto;
import com.valsalin.st.model.dto.mergeOrder.StMergeOrderStrategySaveDto;
import com.valsalin.st.model.dto.shop.StShopStrategySaveBillDto;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * 保存mdm部分初始化数据到st
 */
@Slf4j
@Component
public class StAdapter {

    @Resource
    private StShopStrategyApi stShopStrategyApi;
    @Resource
    private StAutoAuditStrategyApi stAutoAuditStrategyApi;
    @Resource
    private StAutoFinancialAuditStrategyApi stAutoFinancialAuditStrategyApi;
    @Resource
    private StLogisticsStrategyApi stLogisticsStrategyApi;
    @Resource
    private StMergeOrderStrategyApi stMergeOrderStrategyApi;


    /**
     * Creates a new shop strategy through addShop; the Long content of the response is passed back
     * unread.
     */
    public ApiResponse<Long> saveDefaultShopStrategy(StShopStrategySaveBillDto stShopStrategySaveBillDto) {
        return stShopStrategyApi.addShop(stShopStrategySaveBillDto);
    }

    /**
     * Copy variant of the shop strategy call, likewise returning a Long response without checking
     * it.
     */
    public ApiResponse<Long> copyShopStrategy(StShopStrategySaveBillDto stShopStrategySaveBillDto) {
        return stShopStrategyApi.copyShopStrategy(stShopStrategySaveBillDto);
    }

    /**
     * The copy methods for audit, financial audit, logistics and merge-order strategies return
     * Void responses, so callers can rely only on the success flag and description.
     */
    public ApiResponse<Void> copyAutoAuditStrategy(StAutoAuditStrategySaveDto stAutoAuditStrategySaveDto) {
        return stAutoAuditStrategyApi.copyAutoAuditStrategy(stAutoAuditStrategySaveDto);
    }

    public ApiResponse<Void> copyAutoFinanceAuditStrategy(StAutoFinancialStrategySaveDto stAutoFinancialStrategySaveDto) {
        return stAutoFinancialAuditStrategyApi.copyAutoFinanceAuditStrategy(stAutoFinancialStrategySaveDto);
    }

    public ApiResponse<Void> copyShopLogisticsStrategy(StLogisticsStrategySaveDto stLogisticsStrategySaveDto) {
        return stLogisticsStrategyApi.copyShopLogisticsStrategy(stLogisticsStrategySaveDto);
    }

    public ApiResponse<Void> copyMergeOrderStrategy(StMergeOrderStrategySaveDto stMergeOrderStrategySaveDto) {
        return stMergeOrderStrategyApi.copyMergeOrderStrategy(stMergeOrderStrategySaveDto);
    }
}
