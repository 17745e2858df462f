/*
 * Stand-in for the product centre's client enum com.valsalin.ps.model.dto.enums.IsDeleteEnums (not to be had): deleted flag 1 = deleted.
 */
package com.valsalin.ps.model.dto.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IsDeleteEnums {
    YES(1);

    private final Integer code;
}
