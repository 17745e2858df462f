/*
 * Cube report config fields sent for saving.
 */
package com.valsalin.mdm.model.dto.cube;

import lombok.Data;

@Data
public class MdmCubeConfigSaveDTO {

    private Long id;
    private String reportCode;
    private String reportName;
    private String reportDesc;
}
