/*
 * Enumerates enable states as string codes "1" to "3" and converts between those strings, integers
 * and display texts.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

import java.util.Arrays;
import java.util.Optional;

/**
 * @description: 前置状态 枚举类
 */
@Getter
public enum  StatusEnum {


    /**
     * 未启用
     */
    NOT_ENABLED("1", "未启用"),
    /**
     * 启用
     */
    ENABLE("2", "启用"),

    /**
     * 停用
     */
    DEACTIVATE("3", "停用");

    private final String code;

    private final String desc;

    StatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }


    /**
     * Parses the string code, so DEACTIVATE gives 3.
     */
    public Integer getIntegerCode(){
        return Integer.valueOf(getCode());
    }

    /**
     * Converts the integer to its decimal string before comparing; null becomes "null" and matches
     * nothing, so the result is null, as it is for any code outside 1 to 3.
     */
    public static StatusEnum getByCode(Integer statusIntegerCode){
        return Arrays.stream(values()).filter(it -> it.getCode().equals(String.valueOf(statusIntegerCode))).findAny().orElseGet(() -> null);
    }


    /**
     * Returns a fixed fallback text instead of null when the code is null or unknown, so callers
     * can display the result directly.
     */
    public static String getDescByCodeStr(String statusCodeStr){
        String res = "未知";
        Optional<StatusEnum> any = Arrays.stream(values()).filter(it -> it.getCode().equals(statusCodeStr)).findAny();
        if(any.isPresent()){
            res = any.get().getDesc();
        }
        return res;
    }


}
