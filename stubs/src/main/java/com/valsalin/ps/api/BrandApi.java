/*
 * Stand-in for the product centre's client interface com.valsalin.ps.api.BrandApi (not to be had): brand queries.
 */
package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;

import java.util.List;

public interface BrandApi {

    ApiResponse<List<BrandVO>> selectBrandList(BrandDTO dto);
}
