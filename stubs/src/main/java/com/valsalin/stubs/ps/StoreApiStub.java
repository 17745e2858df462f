/*
 * Stand-in for the product centre's remote StoreApi (not to be had): answers from the "stores" records of the stub
 * data ({id, name, defaultDfSalesmanId, defaultPcSalesmanId}).
 */
package com.valsalin.stubs.ps;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.StoreApi;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.List;

import static com.valsalin.stubs.data.StubQuery.eq;

@RequiredArgsConstructor
public class StoreApiStub implements StoreApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<List<StoreSalesmanInfoVO>> queryStoreSalesmanList(ApiRequest<StoreDTO> request) {
        return ApiResponse.success(store.find(StubDataStore.STORES, StoreSalesmanInfoVO.class,
                eq("id", request.getJsonData() == null ? null : request.getJsonData().getId())));
    }

    @Override
    public ApiResponse<StoreVO> queryStoreDetail(ApiRequest<StoreDTO> request) {
        Long id = request.getJsonData() == null ? null : request.getJsonData().getId();
        List<StoreVO> found = id == null ? List.of() : store.find(StubDataStore.STORES, StoreVO.class, eq("id", id));
        return found.isEmpty() ? ApiResponse.failed("店铺不存在: " + id) : ApiResponse.success(found.get(0));
    }
}
