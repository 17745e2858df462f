/*
 * Entity for mdm_system_config storing each setting as a keyCode with a String value and a
 * tableName, so any typed value has to be parsed by its reader.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_system_config")
public class SystemConfig extends BaseDo {

    private String keyCode;
    private String tableName;
    private String value;
}
