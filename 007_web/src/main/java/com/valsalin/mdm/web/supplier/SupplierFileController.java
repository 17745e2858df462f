/*
 * Maps two POST requests under mdm/supplier_file to SupplierFileBiz, and both answer an empty
 * success once their biz call returns. deleteCertificateFile reads an unvalidated JSON body.
 * saveFileName takes no input at all.
 */
package com.valsalin.mdm.web.supplier;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.supplier.SupplierFileDTO;
import com.valsalin.mdm.service.business.supplier.SupplierFileBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link SupplierFileBiz}. */
@RestController
@RequestMapping("mdm/supplier_file")
@RequiredArgsConstructor
public class SupplierFileController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SupplierFileBiz supplierFileBiz;

    @PostMapping("/v1/delete_certificate_file")
    public ApiResponse<Void> deleteCertificateFile(@RequestBody SupplierFileDTO dto) {
        supplierFileBiz.deleteCertificateFile(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_file_name")
    public ApiResponse<Void> saveFileName() {
        // No request data reaches the biz; any body sent is ignored.
        supplierFileBiz.saveFileName();
        return ApiResponse.success();
    }
}
