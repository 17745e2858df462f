/*
 * Lombok @Data bean for saving a config row; keyCode, value and tableName match SystemConfig
 * fields, while controlType and systemConfigName have no counterpart there.
 */
package com.valsalin.mdm.model.dto.systemconfig;

import lombok.Data;

@Data
public class SystemConfigSaveDTO {

    private String controlType;
    private Long id;
    private String keyCode;
    private String systemConfigName;
    private String value;
    private String tableName;
}
