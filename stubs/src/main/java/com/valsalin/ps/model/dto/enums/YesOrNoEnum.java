/*
 * Stand-in for the product centre's client enum com.valsalin.ps.model.dto.enums.YesOrNoEnum (not to be had): yes "1" / no "0".
 */
package com.valsalin.ps.model.dto.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum YesOrNoEnum {
    YES("1"),
    NO("0");

    private final String code;
}
