/*
 * String codes "1" and "2", the same pair as SupplierExportParamEnums.SupplierType, but this enum
 * has no getByCode lookup.
 */
package com.valsalin.mdm.service.enums.supplier;

import lombok.Getter;

/**
 * 供应商类型 / 发票抬头类型(1个人 2企业)
 */
@Getter
public enum SupplierTypeEnum {

    PERSONAL("1", "个人"),

    ENTERPRISE("2", "企业");

    private final String code;

    private final String desc;

    SupplierTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
