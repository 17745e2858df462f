/*
 * Defines the three administrative address levels, province, city and county, keyed by string
 * codes "0" to "2".
 */
package com.valsalin.mdm.service.enums.address;

import lombok.Getter;

import java.util.Objects;
import java.util.stream.Stream;

@Getter
public enum AddressLevelEnums {


    PROVINCE("0","省/自治区/直辖市"),
    CITY("1","市级"),
    AREA("2","县级"),

    ;
    private String code;

    private String desc;

    AddressLevelEnums(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }


    /**
     * Strict lookup: a null code throws NullPointerException and an unknown code such as "3"
     * throws IllegalArgumentException naming it, so a returned value is never null.
     */
    public static AddressLevelEnums get(String code) {
        Objects.requireNonNull(code);

        return Stream.of(AddressLevelEnums.values())
                .filter(model -> model.code.equals(code))
                .findAny()
                .orElseThrow(() -> new IllegalArgumentException("地址等级["+code+"]不存在！"));

    }
}
