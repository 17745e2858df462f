/*
 * Stand-in for the product centre's client interface com.valsalin.ps.api.SpuApi (not to be had): pages of a store's subscribed brands.
 */
package com.valsalin.ps.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;

public interface SpuApi {

    ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePage(ApiRequest<SpuQueryV2DTO> request);

    ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePageRenovation(ApiRequest<SpuQueryV2DTO> request);
}
