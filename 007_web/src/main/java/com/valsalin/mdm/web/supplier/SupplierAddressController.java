/*
 * Maps three POST requests under mdm/supplier_address to SupplierAddressBiz, with each result
 * wrapped in a success answer. The two queries take a required id from the query string rather
 * than a body. saveSupplierAddress reads a JSON body and, lacking @Valid, does not check declared
 * constraints before the biz call.
 */
package com.valsalin.mdm.web.supplier;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.supplier.SupplierAddressVO;
import com.valsalin.mdm.model.dto.supplier.SupplierAddressDTO;
import com.valsalin.mdm.model.entity.SupplierAddress;
import com.valsalin.mdm.service.business.supplier.SupplierAddressBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link SupplierAddressBiz}. */
@RestController
@RequestMapping("mdm/supplier_address")
@RequiredArgsConstructor
public class SupplierAddressController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SupplierAddressBiz supplierAddressBiz;

    @PostMapping("/v1/query_by_supplier_address_id")
    public ApiResponse<SupplierAddress> queryBySupplierAddressId(@RequestParam Long id) {
        // The id is required; a request without it is refused before this line. The entity type
        // itself is answered, not a view object.
        return ApiResponse.success(supplierAddressBiz.queryBySupplierAddressId(id));
    }

    @PostMapping("/v1/query_encrypt_by_supplier_id")
    public ApiResponse<List<SupplierAddressVO>> queryEncryptBySupplierId(@RequestParam Long mdmSupplierId) {
        // Unlike queryBySupplierAddressId, this answers a list of SupplierAddressVO, selected by
        // supplier id rather than address id.
        return ApiResponse.success(supplierAddressBiz.queryEncryptBySupplierId(mdmSupplierId));
    }

    @PostMapping("/v1/save_supplier_address")
    public ApiResponse<Long> saveSupplierAddress(@RequestBody SupplierAddressDTO dto) {
        return ApiResponse.success(supplierAddressBiz.saveSupplierAddress(dto));
    }
}
