/*
 * Stand-in for the strategy centre's client class com.valsalin.st.EnableStatusEnum (not to be had): enable states, 1 = not enabled, 2 = enabled.
 */
package com.valsalin.st;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class EnableStatusEnum {

    @Getter
    @AllArgsConstructor
    public enum EnableStatus {
        UN_ENABLE(1),
        ENABLE(2);

        private final Integer value;
    }
}
