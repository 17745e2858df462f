package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 是/否 整型标志(is_delete, is_top 等: 0否 1是); ENABLE 为启用标志 1
 */
@Getter
public enum IsDeleteEnum {

    NO(0, "否"),

    YES(1, "是"),

    ENABLE(1, "启用");

    private final Integer code;

    private final String desc;

    IsDeleteEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
