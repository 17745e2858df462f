/*
 * Stand-in for the storage centre's remote SgGoodsOwnerApi (not to be had): answers the "goodsOwners" records of the
 * stub data ({id, code, name}).
 */
package com.valsalin.stubs.sg;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.SgGoodsOwnerApi;
import com.valsalin.sg.basic.api.model.vo.SgBaseVO;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.List;

@RequiredArgsConstructor
public class SgGoodsOwnerApiStub implements SgGoodsOwnerApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<List<SgBaseVO>> queryGoodsOwnerList() {
        return ApiResponse.success(store.list(StubDataStore.GOODS_OWNERS, SgBaseVO.class));
    }
}
