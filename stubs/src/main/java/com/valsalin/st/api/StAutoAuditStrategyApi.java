/*
 * Stand-in for the strategy centre's client interface com.valsalin.st.api.StAutoAuditStrategyApi (not to be had).
 */
package com.valsalin.st.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.model.dto.audit.StAutoAuditStrategySaveDto;

public interface StAutoAuditStrategyApi {

    ApiResponse<Void> copyAutoAuditStrategy(StAutoAuditStrategySaveDto dto);
}
