/*
 * Single constant NO with Integer code 0; since the code is boxed, compare it with equals rather
 * than ==.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 业务员是否负责全品牌(is_full_brand: 0否 1是)
 */
@Getter
public enum FullBrandEnum {

    NO(0, "否");

    private final Integer code;

    private final String desc;

    FullBrandEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
