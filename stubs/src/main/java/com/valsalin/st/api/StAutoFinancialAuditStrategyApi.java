/*
 * Stand-in for the strategy centre's client interface com.valsalin.st.api.StAutoFinancialAuditStrategyApi (not to be had).
 */
package com.valsalin.st.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.model.dto.financial.StAutoFinancialStrategySaveDto;

public interface StAutoFinancialAuditStrategyApi {

    ApiResponse<Void> copyAutoFinanceAuditStrategy(StAutoFinancialStrategySaveDto dto);
}
