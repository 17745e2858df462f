/*
 * Stand-in for the maker's framework class com.valsalin.framework.model.search.SearchCondition (not to be had):
 * one condition of a grid query on a snake_case column.
 */
package com.valsalin.framework.model.search;

import lombok.Data;

import java.io.Serializable;

@Data
public class SearchCondition implements Serializable {

    private String columnName;

    /** the value; a comma-separated list for IN */
    private String searchValue;

    private SearchType searchType;

    private ConditionRelation preConditionRelation;
}
