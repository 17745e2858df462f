/*
 * Stand-in for the maker's framework class com.valsalin.framework.util.BeanConvertUtil (not to be had):
 * copies the properties of each element into a new object of the target type.
 */
package com.valsalin.framework.util;

import org.springframework.beans.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class BeanConvertUtil {

    public static <T> List<T> convertList(List<?> source, Class<T> target) {
        List<T> result = new ArrayList<>();
        if (source != null) {
            source.forEach(item -> {
                T copy = BeanUtils.instantiateClass(target);
                BeanUtils.copyProperties(item, copy);
                result.add(copy);
            });
        }
        return result;
    }
}
