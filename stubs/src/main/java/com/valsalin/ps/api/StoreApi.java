/*
 * Stand-in for the product centre's client interface com.valsalin.ps.api.StoreApi (not to be had): stores and their default salesmen.
 */
package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.store.StoreDTO;

import java.util.List;

public interface StoreApi {

    ApiResponse<List<StoreSalesmanInfoVO>> queryStoreSalesmanList(ApiRequest<StoreDTO> request);

    ApiResponse<StoreVO> queryStoreDetail(ApiRequest<StoreDTO> request);
}
