/*
 * Stand-in for the customer centre's remote CusCustomerTagApi (not to be had): answers from the "customerTags"
 * records of the stub data ({cusCustomerId, ...}).
 */
package com.valsalin.stubs.cus;

import com.valsalin.cus.api.CusCustomerTagApi;
import com.valsalin.cus.vo.tag.CusCustomerTagVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.List;

import static com.valsalin.stubs.data.StubQuery.in;

@RequiredArgsConstructor
public class CusCustomerTagApiStub implements CusCustomerTagApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<List<CusCustomerTagVO>> queryByCusIds(List<Long> cusCustomerIds) {
        return ApiResponse.success(store.find(StubDataStore.CUSTOMER_TAGS, CusCustomerTagVO.class,
                cusCustomerIds == null || cusCustomerIds.isEmpty() ? r -> false : in("cusCustomerId", cusCustomerIds)));
    }
}
