/*
 * Stand-in for the dynamic-form engine's enum com.valsalin.dynamicform.model.dto.TableFunctionType (not to be had):
 * the function of a screen a permission is asked for.
 */
package com.valsalin.dynamicform.model.dto;

public enum TableFunctionType {
    QUERY
}
