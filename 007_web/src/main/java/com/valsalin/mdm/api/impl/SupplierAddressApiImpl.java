/*
 * Serves supplier address lookups under api/mdm/supplier_address: only the supplier id from the
 * request payload reaches the business service, and each returned address is copied by matching
 * property names into SupplierAddressVO.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SupplierAddressApi;
import com.valsalin.mdm.api.model.vo.supplier.SupplierAddressVO;
import com.valsalin.mdm.model.dto.supplier.SupplierAddressDTO;
import com.valsalin.mdm.service.business.supplier.SupplierAddressBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link SupplierAddressApi} from {@link SupplierAddressBiz}. */
@RestController
@RequestMapping("api/mdm/supplier_address")
@RequiredArgsConstructor
public class SupplierAddressApiImpl implements SupplierAddressApi {

    private final SupplierAddressBiz supplierAddressBiz;

    @Override
    public ApiResponse<List<SupplierAddressVO>> queryBySupplierId(ApiRequest<SupplierAddressDTO> supplierId) {
        // Every other field of SupplierAddressDTO is ignored; the request must carry a payload,
        // because its supplier id is read from it directly.
        return ApiResponse.success(BeanUtil.copyToList(supplierAddressBiz.querySupplierAddressList(supplierId.getJsonData().getMdmSupplierId()), SupplierAddressVO.class));
    }
}
