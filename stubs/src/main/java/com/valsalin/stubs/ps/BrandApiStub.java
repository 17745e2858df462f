/*
 * Stand-in for the product centre's remote BrandApi (not to be had): answers from the "brands" records of the stub
 * data ({id, code, name, englishName, status}); no ids asks for every brand.
 */
package com.valsalin.stubs.ps;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.BrandApi;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.List;

import static com.valsalin.stubs.data.StubQuery.eq;
import static com.valsalin.stubs.data.StubQuery.in;

@RequiredArgsConstructor
public class BrandApiStub implements BrandApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<List<BrandVO>> selectBrandList(BrandDTO dto) {
        return ApiResponse.success(store.find(StubDataStore.BRANDS, BrandVO.class, in("id", dto.getIds()).and(eq("status", dto.getStatus()))));
    }
}
