/*
 * Provides static BigDecimal comparisons built on compareTo, plus rounding to two decimal places.
 */
package com.valsalin.mdm.service.util;

import java.math.BigDecimal;
import java.util.Locale;

public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * 小于
     */
    public static boolean lessThan(BigDecimal num1, BigDecimal num2) {
        // compareTo ignores scale, so 2.0 and 2.00 compare as equal in every method here; a null
        // num1 or num2 throws NullPointerException.
        return num1.compareTo(num2) == -1;
    }

    /**
     * 小于等于
     */
    public static boolean lessEqual(BigDecimal num1, BigDecimal num2) {
        return num1.compareTo(num2) == -1 || num1.compareTo(num2) == 0;
    }

    /**
     * 大于
     */
    public static boolean greaterThan(BigDecimal num1, BigDecimal num2) {
        return num1.compareTo(num2) == 1;
    }

    /**
     * 大于等于
     */
    public static boolean greaterEqual(BigDecimal num1, BigDecimal num2) {
        return num1.compareTo(num2) == 1 || num1.compareTo(num2) == 0;
    }

    /**
     * 等于
     */
    public static boolean equal(BigDecimal num1, BigDecimal num2) {
        return num1.compareTo(num2) == 0;
    }

    /**
     * 保留两位小数
     */
    public static BigDecimal getValue(BigDecimal param) {
        if (null != param) {
            // Formatter rounds a BigDecimal half-up, so 1.005 becomes 1.01. Locale.ROOT keeps '.'
            // as the decimal separator, which the BigDecimal constructor needs in order to parse
            // the text back. A null input is returned unchanged.
            param = new BigDecimal(String.format(Locale.ROOT, "%.2f", param));
        }
        return param;
    }
}
