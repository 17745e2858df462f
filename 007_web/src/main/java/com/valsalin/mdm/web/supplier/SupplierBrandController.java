/*
 * Exposes one POST endpoint, mdm/supplier_brand/v1/query_supplier_list. It passes an unvalidated
 * JSON body to SupplierBrandBiz and wraps the supplier list it returns in a success answer.
 */
package com.valsalin.mdm.web.supplier;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.supplier.SupplierVO;
import com.valsalin.mdm.model.dto.supplier.SupplierBrandDTO;
import com.valsalin.mdm.service.business.supplier.SupplierBrandBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link SupplierBrandBiz}. */
@RestController
@RequestMapping("mdm/supplier_brand")
@RequiredArgsConstructor
public class SupplierBrandController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SupplierBrandBiz supplierBrandBiz;

    @PostMapping("/v1/query_supplier_list")
    public ApiResponse<List<SupplierVO>> querySupplierList(@RequestBody SupplierBrandDTO dto) {
        return ApiResponse.success(supplierBrandBiz.querySupplierList(dto));
    }
}
