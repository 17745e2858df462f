/*
 * Stand-in for the strategy centre's remote StAutoFinancialAuditStrategyApi (not to be had): see ShopStrategyStub.
 */
package com.valsalin.stubs.st;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.api.StAutoFinancialAuditStrategyApi;
import com.valsalin.st.model.dto.financial.StAutoFinancialStrategySaveDto;
import com.valsalin.stubs.data.StubDataStore;

public class StAutoFinancialAuditStrategyApiStub extends ShopStrategyStub implements StAutoFinancialAuditStrategyApi {

    public StAutoFinancialAuditStrategyApiStub(StubDataStore store) {
        super(store);
    }

    @Override
    public ApiResponse<Void> copyAutoFinanceAuditStrategy(StAutoFinancialStrategySaveDto dto) {
        return copy("shop_auto_finance_audit_strategy", dto, dto.getCopyShopId());
    }
}
