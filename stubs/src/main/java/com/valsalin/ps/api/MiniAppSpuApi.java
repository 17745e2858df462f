/*
 * Stand-in for the product centre's client interface com.valsalin.ps.api.MiniAppSpuApi (not to be had): pages of a store's subscribed SKUs.
 */
package com.valsalin.ps.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;

public interface MiniAppSpuApi {

    ApiResponse<Page<SkuSubscribeDTO>> selectSkuPage(ApiRequest<MiniSpuQueryDTO> request);

    ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageRenovation(ApiRequest<MiniSpuQueryDTO> request);

    ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageOrderById(MiniSpuQueryDTO dto);
}
