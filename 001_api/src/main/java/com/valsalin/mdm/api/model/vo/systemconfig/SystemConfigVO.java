/*
 * System configuration entry with a key, a value and the table name it applies to.
 */
package com.valsalin.mdm.api.model.vo.systemconfig;

import lombok.Data;

/**
 * 系统配置
 */
@Data
public class SystemConfigVO {

    private Long id;

    private String keyCode;

    private String value;

    private String tableName;
}
