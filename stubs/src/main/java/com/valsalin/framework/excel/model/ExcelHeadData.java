/*
 * Stand-in for the maker's framework class com.valsalin.framework.excel.model.ExcelHeadData (not to be had):
 * one column of an exported sheet, the row key and its header text.
 */
package com.valsalin.framework.excel.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class ExcelHeadData implements Serializable {

    private String colname;

    private String name;
}
