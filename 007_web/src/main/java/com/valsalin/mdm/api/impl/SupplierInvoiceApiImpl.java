/*
 * Serves supplier invoice lookups under api/mdm/supplier_invoice. It passes the query DTO, taken
 * directly rather than in an ApiRequest envelope, to the business service and wraps the returned
 * VO list in a success response.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SupplierInvoiceApi;
import com.valsalin.mdm.api.model.vo.supplier.SupplierInvoiceVO;
import com.valsalin.mdm.model.dto.supplier.SupplierInvoiceQueryDTO;
import com.valsalin.mdm.service.business.supplier.SupplierInvoiceBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link SupplierInvoiceApi} from {@link SupplierInvoiceBiz}. */
@RestController
@RequestMapping("api/mdm/supplier_invoice")
@RequiredArgsConstructor
public class SupplierInvoiceApiImpl implements SupplierInvoiceApi {

    private final SupplierInvoiceBiz supplierInvoiceBiz;

    @Override
    public ApiResponse<List<SupplierInvoiceVO>> queryBySupplierInvoiceIds(SupplierInvoiceQueryDTO supplierInvoiceIds) {
        // The business layer already returns SupplierInvoiceVO objects, so no copy is made here.
        return ApiResponse.success(supplierInvoiceBiz.queryBySupplierInvoiceIds(supplierInvoiceIds));
    }
}
