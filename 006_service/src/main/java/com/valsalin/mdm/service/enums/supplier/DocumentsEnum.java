package com.valsalin.mdm.service.enums.supplier;

import lombok.Getter;

/**
 * 是/否 字符标志(证件是否长期有效: 1是 0否; 同步部门时亦作 status: 0启用 1停用)
 */
@Getter
public enum DocumentsEnum {

    YES("1", "是"),

    NO("0", "否");

    private final String code;

    private final String desc;

    DocumentsEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
