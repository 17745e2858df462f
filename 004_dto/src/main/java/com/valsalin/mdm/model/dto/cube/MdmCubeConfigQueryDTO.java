/*
 * Cube report config query by id, code, name or description, with Long paging fields.
 */
package com.valsalin.mdm.model.dto.cube;

import lombok.Data;

@Data
public class MdmCubeConfigQueryDTO {

    private Long id;
    private Long pageNum;
    private Long pageSize;
    private String reportCode;
    private String reportDesc;
    private String reportName;
}
