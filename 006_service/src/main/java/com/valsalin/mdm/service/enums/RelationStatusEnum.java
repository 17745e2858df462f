/*
 * Defines the linked and unlinked codes for a relation status and validates incoming strings
 * against them.
 */
package com.valsalin.mdm.service.enums;

import cn.hutool.core.lang.Assert;

import jakarta.validation.constraints.NotBlank;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 关联状态枚举
 */
@Getter
public enum RelationStatusEnum {
    /**
     * 是
     */
    YES("1", "已关联"),
    /**
     * 否
     */
    NO("0", "未关联");

    private final String code;

    private final String desc;

    RelationStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Initialized after the enum constants, so it holds "1" and "0" in declaration order.
     */
    private final static List<String> codeList = initCodeList();

    /**
     * Throws through Assert.isTrue with the given message unless val is exactly "1" or "0"; null,
     * "01" and " 1" all fail.
     */
    public static void verify(@NotBlank String val) {
        Assert.isTrue(codeList.contains(val), "是否默认枚举值错误!");
    }

    private static List<String> initCodeList() {
        List<String> list = new ArrayList<>();
        for (RelationStatusEnum isDefaultEnum : RelationStatusEnum.values()) {
            list.add(isDefaultEnum.getCode());
        }
        return list;
    }

}
