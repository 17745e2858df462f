/*
 * Stand-in for the strategy centre's remote StMergeOrderStrategyApi (not to be had): see ShopStrategyStub.
 */
package com.valsalin.stubs.st;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.st.api.StMergeOrderStrategyApi;
import com.valsalin.st.model.dto.mergeOrder.StMergeOrderStrategySaveDto;
import com.valsalin.stubs.data.StubDataStore;

public class StMergeOrderStrategyApiStub extends ShopStrategyStub implements StMergeOrderStrategyApi {

    public StMergeOrderStrategyApiStub(StubDataStore store) {
        super(store);
    }

    @Override
    public ApiResponse<Void> copyMergeOrderStrategy(StMergeOrderStrategySaveDto dto) {
        return copy("shop_merge_strategy", dto, dto.getCopyShopId());
    }
}
