/*
 * Extends the shared search request with a helper that turns page index and page size into an
 * offset,count string for a SQL LIMIT clause.
 */
package com.valsalin.mdm.model.dto;

import com.valsalin.framework.model.search.CommonSearchRequest;

public class MdmCommonSearchRequest extends CommonSearchRequest {

    /**
     * 会自动拼接为limit '0,10'
     * 如果获取所有，请自定义
     */
    public String getLimitSql() {
        if (null != getPageIndex() && null != getPageSize()) {
            StringBuilder sb = new StringBuilder();
            // Offset is size*(index-1) in long arithmetic, treating pages as 1-based: index 3,
            // size 10 gives "20,10".
            sb.append(getPageSize().longValue() * (getPageIndex().longValue() - 1L));
            sb.append(",");
            sb.append(getPageSize());
            return sb.toString();
        }
        // Either value null yields an empty string, so callers must omit the LIMIT themselves.
        return "";
    }

}
