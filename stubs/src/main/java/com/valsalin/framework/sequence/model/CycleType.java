/*
 * Stand-in for the maker's framework enum com.valsalin.framework.sequence.model.CycleType (not to be had): the period
 * after which a serial number starts again, with the date pattern that names the period.
 */
package com.valsalin.framework.sequence.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CycleType {
    YEAR("yyyy");

    private final String periodPattern;
}
