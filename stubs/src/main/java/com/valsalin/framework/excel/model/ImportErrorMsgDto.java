/*
 * Stand-in for the maker's framework class com.valsalin.framework.excel.model.ImportErrorMsgDto (not to be had): why
 * one imported row was not saved.
 */
package com.valsalin.framework.excel.model;

import lombok.Data;

@Data
public class ImportErrorMsgDto {

    private Integer sheetNo;

    private Integer rowNo;

    private String errorMsg;
}
