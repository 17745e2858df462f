/*
 * Stand-in helper for the in-process stand-ins of the other services (not to be had): record filters over the shared
 * stub data (values compared as text, so 2 and "2" match) and MyBatis-Plus pages as the product centre returns them.
 */
package com.valsalin.stubs.data;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class StubQuery {

    private StubQuery() {
    }

    /** null, blank text, an empty collection or array */
    public static boolean empty(Object v) {
        return v == null || (v instanceof CharSequence s && s.toString().isBlank())
                || (v instanceof Collection<?> c && c.isEmpty()) || (v.getClass().isArray() && Array.getLength(v) == 0);
    }

    /** The record's value under key (or, for a list value, one of its elements) equals value; no value matches all. */
    public static Predicate<JSONObject> eq(String key, Object value) {
        return empty(value) ? r -> true : in(key, List.of(value));
    }

    /** Like eq, but a record without the key matches too (the record applies to every value). */
    public static Predicate<JSONObject> opt(String key, Object value) {
        return r -> r.get(key) == null || eq(key, value).test(r);
    }

    /** The record's value under key (or one element of a list value) is one of values; no values match all. */
    public static Predicate<JSONObject> in(String key, Collection<?> values) {
        if (empty(values)) {
            return r -> true;
        }
        List<String> texts = values.stream().filter(Objects::nonNull).map(String::valueOf).toList();
        return r -> r.get(key) instanceof Collection<?> c ? c.stream().anyMatch(e -> texts.contains(String.valueOf(e)))
                : r.get(key) != null && texts.contains(String.valueOf(r.get(key)));
    }

    /** The record's text under key contains text; no text matches all. */
    public static Predicate<JSONObject> like(String key, String text) {
        return empty(text) ? r -> true : r -> r.getString(key) != null && r.getString(key).contains(text);
    }

    /** One page (1-based; no page number or size gives everything) of the records. */
    public static <T> Page<T> page(List<T> all, Integer pageNum, Integer pageSize) {
        long size = pageSize == null || pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
        long current = pageNum == null || pageNum <= 0 ? 1 : pageNum;
        Page<T> page = new Page<>(current, size, all.size());
        int from = (int) Math.min((current - 1) * size, all.size());
        page.setRecords(new java.util.ArrayList<>(all.subList(from, (int) Math.min(from + size, all.size()))));
        return page;
    }
}
