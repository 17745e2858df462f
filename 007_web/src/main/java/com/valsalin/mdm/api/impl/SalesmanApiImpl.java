/*
 * Serves salesman queries and one sync action under api/mdm/salesman, each passing its input to a
 * single business service and wrapping the outcome in a success response. Some methods unwrap an
 * ApiRequest envelope first, while others take the DTO directly. Results that the business layer
 * returns as entities or DTOs are copied by matching property names into SalesmanVO,
 * SalesmanDetailVO or SalesmanSelectVO. Several methods already receive VOs or plain id lists and
 * return them unchanged.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SalesmanApi;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanDetailVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanSelectVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.service.business.salesman.SalesmanBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link SalesmanApi} from {@link SalesmanBiz}. */
@RestController
@RequestMapping("api/mdm/salesman")
@RequiredArgsConstructor
public class SalesmanApiImpl implements SalesmanApi {

    private final SalesmanBiz salesmanBiz;

    @Override
    public ApiResponse<List<SalesmanVO>> querySalesmanBatch(ApiRequest<SalesmanDTO> query) {
        return ApiResponse.success(BeanUtil.copyToList(salesmanBiz.querySalesmanBatch(query.getJsonData()), SalesmanVO.class));
    }

    @Override
    public ApiResponse<List<Long>> querySalesmanByDingDingCode(ApiRequest<SalesmanQueryDTO> dto) {
        return ApiResponse.success(salesmanBiz.querySalesmanByDingDingCode(dto.getJsonData()));
    }

    @Override
    public ApiResponse<SalesmanDetailVO> queryDetails(ApiRequest<SalesmanDetailDTO> query) {
        return ApiResponse.success(BeanUtil.copyProperties(salesmanBiz.queryDetails(query.getJsonData()), SalesmanDetailVO.class));
    }

    @Override
    public ApiResponse<List<SalesmanSelectVO>> selectSalesmanList() {
        // Passes a fresh, empty SalesmanQueryDTO, so the business layer runs the selection with no
        // criteria set; queryByCodeList reuses the same business method with the caller's
        // criteria.
        return ApiResponse.success(BeanUtil.copyToList(salesmanBiz.selectSalesmanList(new SalesmanQueryDTO()), SalesmanSelectVO.class));
    }

    @Override
    public ApiResponse<SalesmanVO> querySalesmanDetail(ApiRequest<SalesmanDTO> query) {
        // Only the payload's id reaches the business layer and the other SalesmanDTO fields are
        // ignored; the request must carry a payload, because its id is read directly.
        return ApiResponse.success(BeanUtil.copyProperties(salesmanBiz.querySalesmanDetail(query.getJsonData().getId()), SalesmanVO.class));
    }

    @Override
    public ApiResponse<List<SalesmanVO>> queryByBrandIds(SalesmanDTO dto) {
        return ApiResponse.success(BeanUtil.copyToList(salesmanBiz.queryByBrandIds(dto), SalesmanVO.class));
    }

    @Override
    public ApiResponse<SalesmanVO> queryBySalesmanCodeAndDeptId(SalesmanDTO dto) {
        return ApiResponse.success(salesmanBiz.queryBySalesmanCodeAndDeptId(dto));
    }

    @Override
    public ApiResponse<List<SalesmanVO>> querySalesmanById(ApiRequest<SalesmanQueryDTO> list) {
        return ApiResponse.success(BeanUtil.copyToList(salesmanBiz.querySalesmanById(list.getJsonData()), SalesmanVO.class));
    }

    @Override
    public ApiResponse<List<SalesmanVO>> queryBySalesmanCode(ApiRequest<SalesmanDTO> salesmanCode) {
        return ApiResponse.success(salesmanBiz.queryBySalesmanCode(salesmanCode.getJsonData()));
    }

    @Override
    public ApiResponse<List<SalesmanSelectVO>> queryByCodeList(SalesmanQueryDTO request) {
        return ApiResponse.success(BeanUtil.copyToList(salesmanBiz.selectSalesmanList(request), SalesmanSelectVO.class));
    }

    @Override
    public ApiResponse<List<Long>> synAccountCustomerInfo(SalesmanQueryDTO request) {
        // Only the ids from the request are used for the sync. The method returns no data, so
        // callers get an empty success once the business call completes without throwing.
        salesmanBiz.synAccountCustomerInfo(request.getIds());
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<SalesmanVO> queryBrandDirector(ApiRequest<SalesmanQueryDTO> dto) {
        // Only the payload's brand id is forwarded, and the business layer already returns a VO.
        return ApiResponse.success(salesmanBiz.queryBrandDirector(dto.getJsonData().getBrandId()));
    }
}
