/*
 * Single constant YES with Integer code 1, read through the Lombok getters getCode and getDesc.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 是否事业部(is_cause_dept: 0否 1是)
 */
@Getter
public enum IsCauseDeptEnum {

    YES(1, "是");

    private final Integer code;

    private final String desc;

    IsCauseDeptEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
