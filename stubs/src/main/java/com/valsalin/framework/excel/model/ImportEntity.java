/*
 * Stand-in for the maker's framework class com.valsalin.framework.excel.model.ImportEntity (not to be had): one data
 * row of an imported sheet, its values keyed by the header row's field keys.
 */
package com.valsalin.framework.excel.model;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class ImportEntity {

    /** the row number as Excel shows it (1-based) */
    private Integer rowNo;

    private JSONObject masterTable = new JSONObject();
}
