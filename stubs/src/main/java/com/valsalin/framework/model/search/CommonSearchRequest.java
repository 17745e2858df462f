/*
 * Stand-in for the maker's framework class com.valsalin.framework.model.search.CommonSearchRequest (not to be had):
 * the search conditions and paging of a grid query.
 */
package com.valsalin.framework.model.search;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class CommonSearchRequest implements Serializable {

    private List<SearchCondition> searchCondition = new ArrayList<>();

    private Integer pageIndex;

    private Integer pageSize;
}
