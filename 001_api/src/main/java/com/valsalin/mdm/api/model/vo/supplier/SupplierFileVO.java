/*
 * Attachment of a supplier, tied to a business id and type, with a file name and URL.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

/**
 * 供应商附件
 */
@Data
public class SupplierFileVO {

    private Long id;

    private Long businessId;

    private String businessType;

    private String fileName;

    private String fileUrl;
}
