/*
 * Stand-in for the maker's framework class com.valsalin.framework.util.BeanConvertUtil (not to be had):
 * copies the properties of each element into a new object of the target type (hutool).
 */
package com.valsalin.framework.util;

import cn.hutool.core.bean.BeanUtil;

import java.util.ArrayList;
import java.util.List;

public class BeanConvertUtil {

    /** One new target per element (same-named properties, types converted); a null source gives an empty list. */
    public static <T> List<T> convertList(List<?> source, Class<T> target) {
        return source == null ? new ArrayList<>() : BeanUtil.copyToList(source, target);
    }
}
