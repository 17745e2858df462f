/*
 * Stand-in for the finance centre's client class com.valsalin.fc.model.enums.FcCommonEnum (not to be had): finance enums; pay-way codes chosen here
 * (the callers don't fix them): the constant names.
 */
package com.valsalin.fc.model.enums;

import java.util.Arrays;

public class FcCommonEnum {

    public enum PayWayEnum {
        BANK_PAY,
        ALI_PAY;

        /** The pay way of the code, null when unknown. */
        public static PayWayEnum getEnum(String code) {
            return Arrays.stream(values()).filter(v -> v.name().equals(code)).findFirst().orElse(null);
        }
    }
}
