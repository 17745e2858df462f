/*
 * Integer codes, DEFAULT 1 and NOT_DEFAULT 0, of the same type as the Integer isDefault fields on
 * supplier address and contact records.
 */
package com.valsalin.mdm.service.enums.supplier;

import lombok.Getter;

/**
 * 供应商子表是否默认(is_default: 0否 1是)
 */
@Getter
public enum IsDefaultEnum {

    DEFAULT(1, "默认"),

    NOT_DEFAULT(0, "非默认");

    private final Integer code;

    private final String desc;

    IsDefaultEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
