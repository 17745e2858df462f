/*
 * Stand-in for the strategy centre's remote StLogisticsStrategyApi (not to be had): see ShopStrategyStub.
 */
package com.valsalin.stubs.st;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.api.StLogisticsStrategyApi;
import com.valsalin.st.model.dto.logistics.StLogisticsStrategySaveDto;
import com.valsalin.stubs.data.StubDataStore;

public class StLogisticsStrategyApiStub extends ShopStrategyStub implements StLogisticsStrategyApi {

    public StLogisticsStrategyApiStub(StubDataStore store) {
        super(store);
    }

    @Override
    public ApiResponse<Void> copyShopLogisticsStrategy(StLogisticsStrategySaveDto dto) {
        return copy("shop_logistics_strategy", dto, dto.getCopyShopId());
    }
}
