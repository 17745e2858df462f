/*
 * Stand-in for the strategy centre's remote StShopStrategyApi (not to be had): see ShopStrategyStub.
 */
package com.valsalin.stubs.st;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.api.StShopStrategyApi;
import com.valsalin.st.model.dto.shop.StShopStrategySaveBillDto;
import com.valsalin.stubs.data.StubDataStore;

public class StShopStrategyApiStub extends ShopStrategyStub implements StShopStrategyApi {

    public StShopStrategyApiStub(StubDataStore store) {
        super(store);
    }

    @Override
    public ApiResponse<Long> addShop(StShopStrategySaveBillDto dto) {
        return add("shop_strategy", dto);
    }

    @Override
    public ApiResponse<Long> copyShopStrategy(StShopStrategySaveBillDto dto) {
        return copy("shop_strategy", dto, dto.getCopyShopId());
    }
}
