/*
 * Stand-in for the dynamic-form engine's enum com.valsalin.dynamicform.model.enums.DynamicTableKey (not to be had):
 * the keys of an export task's parameter object.
 */
package com.valsalin.dynamicform.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DynamicTableKey {
    JSON_DATA("jsonData"),
    TABLE_NAME("tableName"),
    LOGIN_USER("loginUser");

    private final String code;
}
