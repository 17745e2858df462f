/*
 * Stand-in for the maker's framework class com.valsalin.framework.bizlog.vo.BusinessLogVO (not to be had): one row of
 * the business log.
 */
package com.valsalin.framework.bizlog.vo;

import lombok.Data;

import java.util.Date;

@Data
public class BusinessLogVO {

    private Long id;

    private Long operateDataId;

    private String operateTypeCode;

    private String operateTypeDesc;

    private String beforeUpdateValue;

    private String beforeUpdateValueDesc;

    private String afterUpdateValue;

    private String afterUpdateValueDesc;

    private String operateTableName;

    private String operateTableDesc;

    private String operateColumnName;

    private String operateColumnDesc;

    private String remoteAddr;

    private String userAgent;

    private Long createUserId;

    private String createUserName;

    private Date createTime;
}
