/*
 * Stand-in for the strategy centre's client interface com.valsalin.st.api.StShopStrategyApi (not to be had): a shop's strategy, created or copied.
 */
package com.valsalin.st.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.model.dto.shop.StShopStrategySaveBillDto;

public interface StShopStrategyApi {

    ApiResponse<Long> addShop(StShopStrategySaveBillDto dto);

    ApiResponse<Long> copyShopStrategy(StShopStrategySaveBillDto dto);
}
