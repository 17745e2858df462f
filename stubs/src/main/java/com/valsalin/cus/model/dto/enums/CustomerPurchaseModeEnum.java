/*
 * Stand-in for the customer centre's client enum com.valsalin.cus.model.dto.enums.CustomerPurchaseModeEnum (not to be had): purchase modes; codes are
 * numeric text (callers parse them), values chosen here.
 */
package com.valsalin.cus.model.dto.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CustomerPurchaseModeEnum {
    BATCH_PURCHASE("1"),
    DROP_SHIPPING("2");

    private final String code;
}
