/*
 * Enumerates send modes, immediate (1) and scheduled (2), and maps an Integer code back to its
 * constant.
 */
package com.valsalin.mdm.service.enums.renovation;

import java.util.Arrays;

/**
 * 发送方式
 */
public enum SendTypeEnum {

    AT_ONCE(1, "立即发送"),

    AT_REGULAR_TIME(2, "定时发送"),
    ;


    private final Integer code;

    private final String desc;

    SendTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static SendTypeEnum getByCode(Integer code) {
        // An unmatched or null code yields null instead of a default constant, so callers must
        // check before dereferencing.
        return Arrays.stream(SendTypeEnum.values())
                .filter(it -> it.getCode().equals(code))
                .findAny()
                .orElseGet(() -> null);
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
