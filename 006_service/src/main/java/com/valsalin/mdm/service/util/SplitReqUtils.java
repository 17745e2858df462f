/*
 * Splits a search string into separate terms on whitespace, for multi-value queries.
 */
package com.valsalin.mdm.service.util;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SplitReqUtils {

    private SplitReqUtils() {

    }

    /**
     * 多文本处理，按空白拆分
     *
     * @param searchValue 查询条件
     */
    public static List<String> getMutilTextList(String searchValue) {

        List<String> searchList = Lists.newArrayList();

        //处理多个文本查询
        if (StringUtils.isBlank(searchValue)) {
            // A null, empty or whitespace-only input gives a new empty list.
            return searchList;
        }
        // Runs of whitespace count as one separator, but leading whitespace yields an empty first
        // term; for example, " a b" gives ["", "a", "b"]. The list from Arrays.asList has a fixed
        // size.
        searchList = Arrays.asList(searchValue.split("\\s+"));
        return searchList;

    }

}
