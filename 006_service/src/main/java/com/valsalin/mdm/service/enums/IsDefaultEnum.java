/*
 * Defines the two yes/no codes for a default flag and validates incoming strings against them.
 */
package com.valsalin.mdm.service.enums;

import cn.hutool.core.lang.Assert;

import jakarta.validation.constraints.NotBlank;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 是否默认枚举值
 */
@Getter
public enum IsDefaultEnum {
    /**
     * 是
     */
    YES("1", "是"),
    /**
     * 否
     */
    NO("0", "否");

    private final String code;

    private final String desc;

    IsDefaultEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Built once from values(); static fields are initialized after the enum constants, so both
     * codes are present when this runs.
     */
    private final static List<String> codeList = initCodeList();

    /**
     * Throws through Assert.isTrue with the given message unless val is exactly "1" or "0"; a null
     * val is not contained in the list, so it fails too.
     */
    public static void verify(@NotBlank String val) {
        Assert.isTrue(codeList.contains(val), "是否默认枚举值错误!");
    }

    private static List<String> initCodeList() {
        List<String> list = new ArrayList<>();
        for (IsDefaultEnum isDefaultEnum : IsDefaultEnum.values()) {
            list.add(isDefaultEnum.getCode());
        }
        return list;
    }

}
