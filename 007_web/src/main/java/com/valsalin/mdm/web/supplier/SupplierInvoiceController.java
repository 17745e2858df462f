/*
 * Exposes one POST endpoint, mdm/supplier_invoice/v1/generate_supplier_invoice. It hands an
 * unvalidated JSON body to SupplierInvoiceBiz and answers an empty success once that call returns.
 */
package com.valsalin.mdm.web.supplier;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.supplier.SupplierInvoiceDTO;
import com.valsalin.mdm.service.business.supplier.SupplierInvoiceBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link SupplierInvoiceBiz}. */
@RestController
@RequestMapping("mdm/supplier_invoice")
@RequiredArgsConstructor
public class SupplierInvoiceController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SupplierInvoiceBiz supplierInvoiceBiz;

    @PostMapping("/v1/generate_supplier_invoice")
    public ApiResponse<Void> generateSupplierInvoice(@RequestBody SupplierInvoiceDTO data) {
        supplierInvoiceBiz.generateSupplierInvoice(data);
        return ApiResponse.success();
    }
}
