/*
 * Stand-in for the dynamic-form engine's class com.valsalin.dynamicform.model.dto.GridShowColumn (not to be had):
 * one shown column of a grid layout.
 */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class GridShowColumn implements Serializable {

    private String gridColumnName;

    private String gridColumnTitle;
}
