/*
 * Serves supplier queries under api/mdm/supplier through one business service. The detail, id-list
 * and filtered-list queries already receive VOs from the business layer and pass them through. The
 * name and code lookups copy a single business object into SupplierVO by matching property names.
 * Only the detail and filtered-list methods unwrap an ApiRequest envelope.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SupplierApi;
import com.valsalin.mdm.api.model.vo.supplier.SupplierVO;
import com.valsalin.mdm.model.dto.supplier.SupplierDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.service.business.supplier.SupplierBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link SupplierApi} from {@link SupplierBiz}. */
@RestController
@RequestMapping("api/mdm/supplier")
@RequiredArgsConstructor
public class SupplierApiImpl implements SupplierApi {

    private final SupplierBiz supplierBiz;

    @Override
    public ApiResponse<SupplierVO> querySupplierDetail(ApiRequest<SupplierDTO> request) {
        // Only the payload's id is forwarded; the request must carry a payload, because the id is
        // read from it directly.
        return ApiResponse.success(supplierBiz.querySupplierDetail(request.getJsonData().getId()));
    }

    @Override
    public ApiResponse<List<SupplierVO>> queryBySupplierIds(SupplierQueryDTO supplierIds) {
        return ApiResponse.success(supplierBiz.queryBySupplierIds(supplierIds));
    }

    @Override
    public ApiResponse<List<SupplierVO>> querySupplierList(ApiRequest<SupplierQueryDTO> request) {
        return ApiResponse.success(supplierBiz.querySupplierList(request.getJsonData()));
    }

    @Override
    public ApiResponse<SupplierVO> queryBySupplierName(SupplierQueryDTO request) {
        // The name and code lookups each get one supplier object back from the business layer,
        // which is copied into a VO.
        return ApiResponse.success(BeanUtil.copyProperties(supplierBiz.queryBySupplierName(request), SupplierVO.class));
    }

    @Override
    public ApiResponse<SupplierVO> queryBySupplierCode(SupplierQueryDTO request) {
        return ApiResponse.success(BeanUtil.copyProperties(supplierBiz.queryBySupplierCode(request), SupplierVO.class));
    }
}
