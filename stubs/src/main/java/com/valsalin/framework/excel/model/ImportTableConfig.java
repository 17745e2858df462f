/*
 * Stand-in for the maker's framework class com.valsalin.framework.excel.model.ImportTableConfig (not to be had): the
 * settings of one imported sheet: its number (0-based), the table and template it fills, and the importing user.
 */
package com.valsalin.framework.excel.model;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class ImportTableConfig {

    private Integer sheetNo = 0;

    private String tableName;

    private String templateName;

    private JSONObject userInfo;
}
