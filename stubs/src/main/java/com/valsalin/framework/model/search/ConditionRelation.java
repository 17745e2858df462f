/*
 * Stand-in for the maker's framework enum com.valsalin.framework.model.search.ConditionRelation (not to be had).
 */
package com.valsalin.framework.model.search;

public enum ConditionRelation {
    AND,
    OR
}
