/*
 * Three String codes, "1" to "3"; there is no reverse lookup, so mapping a stored code back to a
 * constant means scanning values() and comparing getCode() with equals.
 */
package com.valsalin.mdm.service.enums.supplier;

import lombok.Getter;

/**
 * 供应商发票类型(invoice_type: 1电子增值税普通发票 2增值税专用发票 3电子增值税专用发票)
 */
@Getter
public enum InvoiceTypeEnum {

    ORDINARY_INVOICE("1", "电子增值税普通发票"),

    SPECIAL_INVOICE("2", "增值税专用发票"),

    ELECTRONICS_SPECIAL_INVOICE("3", "电子增值税专用发票");

    private final String code;

    private final String desc;

    InvoiceTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
