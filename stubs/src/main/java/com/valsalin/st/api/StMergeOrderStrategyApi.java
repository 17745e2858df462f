/*
 * Stand-in for the strategy centre's client interface com.valsalin.st.api.StMergeOrderStrategyApi (not to be had).
 */
package com.valsalin.st.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.model.dto.mergeOrder.StMergeOrderStrategySaveDto;

public interface StMergeOrderStrategyApi {

    ApiResponse<Void> copyMergeOrderStrategy(StMergeOrderStrategySaveDto dto);
}
