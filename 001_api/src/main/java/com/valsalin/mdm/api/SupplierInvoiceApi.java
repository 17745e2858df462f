/*
 * Declares a one-method Feign client that fetches supplier invoice records from the valsalin-mdm
 * service.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.supplier.SupplierInvoiceVO;
import com.valsalin.mdm.model.dto.supplier.SupplierInvoiceQueryDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/supplier_invoice")
public interface SupplierInvoiceApi {
    /**
     * Sends the bare SupplierInvoiceQueryDTO, without an ApiRequest wrapper, to
     * api/mdm/supplier_invoice/v1/query_by_supplier_invoice_ids and returns a list.
     */
    @PostMapping("/v1/query_by_supplier_invoice_ids")
    ApiResponse<List<SupplierInvoiceVO>> queryBySupplierInvoiceIds(@RequestBody SupplierInvoiceQueryDTO supplierInvoiceIds);

}
