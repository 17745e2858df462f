/*
 * Enumerates customer scopes (all customers, specified customers, tagged customers) keyed by
 * Integer codes 1 to 3, and resolves a code back to its constant.
 */
package com.valsalin.mdm.service.enums.renovation;

import java.util.Arrays;

/**
 * 客户范围
 */
public enum CustomerRangeEnum {

    ALL_CUSTOMER(1, "全部客户"),

    SPECIFY_CUSTOMER(2, "指定客户"),

    TAG_CUSTOMER(3, "标签客户"),
    ;


    private final Integer code;

    private final String desc;

    CustomerRangeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static CustomerRangeEnum getByCode(Integer code) {
        // Gives null rather than throwing when no constant matches, including for a null code
        // since Integer.equals(null) is false, so callers must null-check the result.
        return Arrays.stream(CustomerRangeEnum.values())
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
