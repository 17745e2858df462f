/*
 * Groups a list of configuration save entries under one table name for a single save request.
 */
package com.valsalin.mdm.model.dto.systemconfig;

import java.util.List;

import lombok.Data;

@Data
public class SystemConfigDynamicDTO {

    private String tableName;

    private List<SystemConfigSaveDTO> configSaveDTOList;

}
