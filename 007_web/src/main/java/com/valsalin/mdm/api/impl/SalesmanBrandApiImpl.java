/*
 * Serves salesman-brand queries and a full-brand save under api/mdm/salesman_brand through one
 * business service. SalesmanBrandSaveDTO serves as both the save payload and the query criteria.
 * List results arrive either as entities copied by property names into SalesmanBrandVO or as VOs
 * passed through. The save reports success with no data once the business call returns.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SalesmanBrandApi;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanBrandVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.service.business.salesman.SalesmanBrandBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link SalesmanBrandApi} from {@link SalesmanBrandBiz}. */
@RestController
@RequestMapping("api/mdm/salesman_brand")
@RequiredArgsConstructor
public class SalesmanBrandApiImpl implements SalesmanBrandApi {

    private final SalesmanBrandBiz salesmanBrandBiz;

    @Override
    public ApiResponse<List<SalesmanBrandVO>> querySalesmanList() {
        return ApiResponse.success(BeanUtil.copyToList(salesmanBrandBiz.querySalesmanList(), SalesmanBrandVO.class));
    }

    @Override
    public ApiResponse<List<SalesmanBrandVO>> querySalesmanDetail(ApiRequest<SalesmanBrandSaveDTO> query) {
        // The payload is unwrapped from its envelope here, unlike saveFullBrand and the other
        // queries, which take the DTO directly.
        return ApiResponse.success(salesmanBrandBiz.querySalesmanDetail(query.getJsonData()));
    }

    @Override
    public ApiResponse<Void> saveFullBrand(SalesmanBrandSaveDTO query) {
        salesmanBrandBiz.saveFullBrand(query);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<List<SalesmanBrandVO>> queryBySalesmanBrandIds(SalesmanBrandSaveDTO dto) {
        return ApiResponse.success(BeanUtil.copyToList(salesmanBrandBiz.queryBySalesmanBrandIds(dto), SalesmanBrandVO.class));
    }

    @Override
    public ApiResponse<List<SalesmanBrandVO>> queryByCondition(SalesmanBrandSaveDTO dto) {
        return ApiResponse.success(salesmanBrandBiz.queryByCondition(dto));
    }

    @Override
    public ApiResponse<List<Long>> queryRetainBrandBySalesmanIds(List<Long> list) {
        // Takes salesman ids and returns a list of Long values straight from the business layer,
        // without conversion.
        return ApiResponse.success(salesmanBrandBiz.queryRetainBrandBySalesmanIds(list));
    }
}
