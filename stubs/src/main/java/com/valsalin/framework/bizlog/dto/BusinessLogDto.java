/*
 * Stand-in for the maker's framework class com.valsalin.framework.bizlog.dto.BusinessLogDto (not to be had): a query of
 * the business log of one table (and row), one page at a time.
 */
package com.valsalin.framework.bizlog.dto;

import lombok.Data;

@Data
public class BusinessLogDto {

    private String logTableName = "mdm_log";

    private String tableName;

    private Long dataId;

    private Integer pageIndex = 1;

    private Integer pageSize = 10;
}
