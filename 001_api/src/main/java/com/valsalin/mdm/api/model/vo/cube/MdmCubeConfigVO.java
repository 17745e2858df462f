/*
 * Cube report configuration row giving the code, name and description of one report.
 */
package com.valsalin.mdm.api.model.vo.cube;

import lombok.Data;

/**
 * Cube报表配置
 */
@Data
public class MdmCubeConfigVO {

    private Long id;

    private String reportCode;

    private String reportName;

    private String reportDesc;
}
