/*
 * Declares a one-method Feign client that lists a supplier's addresses from the valsalin-mdm
 * service, sending an ApiRequest-wrapped SupplierAddressDTO as the JSON body.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.supplier.SupplierAddressVO;
import com.valsalin.mdm.model.dto.supplier.SupplierAddressDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The call goes to api/mdm/supplier_address/v1/query_by_supplier_id and returns a list of
 * SupplierAddressVO for the one request.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/supplier_address")
public interface SupplierAddressApi {

    /**
     * 查询供应商提货地址集合
     */
    @PostMapping("/v1/query_by_supplier_id")
    ApiResponse<List<SupplierAddressVO>> queryBySupplierId(@RequestBody ApiRequest<SupplierAddressDTO> supplierId);
}
