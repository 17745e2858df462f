/*
 * Stand-in for the customer centre's client enum com.valsalin.cus.model.dto.enums.CustomerCategoryEnum (not to be had): customer categories (code
 * value chosen here; the callers don't fix it).
 */
package com.valsalin.cus.model.dto.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CustomerCategoryEnum {
    B2C("B2C");

    private final String code;
}
