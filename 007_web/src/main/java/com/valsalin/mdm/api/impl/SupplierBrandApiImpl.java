/*
 * Serves supplier brand lookups under api/mdm/supplier_brand: the supplier id is read from the
 * request payload, the business service lists that supplier's brands, and each is copied by
 * matching property names into SupplierBrandVO.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SupplierBrandApi;
import com.valsalin.mdm.api.model.vo.supplier.SupplierBrandVO;
import com.valsalin.mdm.model.dto.supplier.SupplierBrandDTO;
import com.valsalin.mdm.service.business.supplier.SupplierBrandBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link SupplierBrandApi} from {@link SupplierBrandBiz}. */
@RestController
@RequestMapping("api/mdm/supplier_brand")
@RequiredArgsConstructor
public class SupplierBrandApiImpl implements SupplierBrandApi {

    private final SupplierBrandBiz supplierBrandBiz;

    @Override
    public ApiResponse<List<SupplierBrandVO>> queryBySupplierId(ApiRequest<SupplierBrandDTO> supplierId) {
        // Only the supplier id of SupplierBrandDTO is used and other payload fields have no
        // effect; the payload must be present.
        return ApiResponse.success(BeanUtil.copyToList(supplierBrandBiz.querySupplierBrandList(supplierId.getJsonData().getMdmSupplierId()), SupplierBrandVO.class));
    }
}
