/*
 * Names the two sources a logistics download can be tied to, a shop or a platform, each with a
 * lowercase string code.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 物流下载类型
 */
@Getter
public enum LogisticDownTypeEnum {

    SHOP("shop"),

    PLATFORM("platform"),
    ;

    private final String code;


    LogisticDownTypeEnum(final String code) {
        this.code = code;
    }
}
