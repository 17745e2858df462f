/*
 * Declares a one-method Feign client that lists a supplier's brands from the valsalin-mdm service.
 * The ApiRequest-wrapped SupplierBrandDTO is marked @Valid and sent as JSON.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.supplier.SupplierBrandVO;
import com.valsalin.mdm.model.dto.supplier.SupplierBrandDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Resolves to api/mdm/supplier_brand/v1/query_by_supplier_id, the same method path
 * SupplierAddressApi uses under a different prefix.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/supplier_brand")
public interface SupplierBrandApi {

    /**
     * 查询供应商品牌集合
     */
    @PostMapping("/v1/query_by_supplier_id")
    ApiResponse<List<SupplierBrandVO>> queryBySupplierId(@Valid @RequestBody ApiRequest<SupplierBrandDTO> supplierId);
}
