package com.valsalin.mdm.service.util;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 按键去重。
 */
public class DistinctUtil {

    private DistinctUtil() {
    }

    /**
     * For Stream.filter: passes the first element of each key and drops later ones with the same key.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Set<Object> seen = new HashSet<>();
        return t -> seen.add(keyExtractor.apply(t));
    }
}
