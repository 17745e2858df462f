/*
 * Stand-in for the strategy centre's remote StAutoAuditStrategyApi (not to be had): see ShopStrategyStub.
 */
package com.valsalin.stubs.st;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.api.StAutoAuditStrategyApi;
import com.valsalin.st.model.dto.audit.StAutoAuditStrategySaveDto;
import com.valsalin.stubs.data.StubDataStore;

public class StAutoAuditStrategyApiStub extends ShopStrategyStub implements StAutoAuditStrategyApi {

    public StAutoAuditStrategyApiStub(StubDataStore store) {
        super(store);
    }

    @Override
    public ApiResponse<Void> copyAutoAuditStrategy(StAutoAuditStrategySaveDto dto) {
        return copy("shop_auto_audit_strategy", dto, dto.getCopyShopId());
    }
}
