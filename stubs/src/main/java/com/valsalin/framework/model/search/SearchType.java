/*
 * Stand-in for the maker's framework enum com.valsalin.framework.model.search.SearchType (not to be had).
 */
package com.valsalin.framework.model.search;

public enum SearchType {
    EQUALS,
    LIKE,
    IN
}
