/*
 * Stand-in for the finance centre's client enum com.valsalin.fc.model.enums.account.EnableStatusEnum (not to be had): enabled "2" (value chosen to
 * match the enabled status 2 used elsewhere).
 */
package com.valsalin.fc.model.enums.account;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum EnableStatusEnum {
    ENABLE("2");

    private final String code;
}
