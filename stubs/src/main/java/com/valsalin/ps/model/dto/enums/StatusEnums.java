/*
 * Stand-in for the product centre's client enum com.valsalin.ps.model.dto.enums.StatusEnums (not to be had): status 1 = not enabled, 2 = enabled,
 * 3 = disabled.
 */
package com.valsalin.ps.model.dto.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StatusEnums {
    NOT_ENABLED(1),
    ENABLED(2),
    STOP_USING(3);

    private final Integer code;
}
