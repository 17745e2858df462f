/*
 * Entity for mdm_cube_config with three String columns, reportCode, reportName and reportDesc, on
 * top of BaseDo.
 */
package com.valsalin.mdm.model.entity.cube;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_cube_config")
public class MdmCubeConfig extends BaseDo {

    private String reportCode;
    private String reportDesc;
    private String reportName;
}
