/*
 * Stand-in for the strategy centre's client interface com.valsalin.st.api.StLogisticsStrategyApi (not to be had).
 */
package com.valsalin.st.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.model.dto.logistics.StLogisticsStrategySaveDto;

public interface StLogisticsStrategyApi {

    ApiResponse<Void> copyShopLogisticsStrategy(StLogisticsStrategySaveDto dto);
}
