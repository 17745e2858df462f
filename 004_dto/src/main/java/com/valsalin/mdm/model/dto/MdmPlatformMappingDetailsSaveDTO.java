/*
 * Holds one saved mapping from an outer code to a platform code for a given platform id, with
 * snake_case JSON keys set on each field.
 */
package com.valsalin.mdm.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
/**
*  平台映射code
*/
public class MdmPlatformMappingDetailsSaveDTO {

    private Long id;

    @JsonProperty("platform_id")
    private Long platformId;

    @JsonProperty("outer_code")
    private String outerCode;

    @JsonProperty("mapping_platform_code")
    private String mappingPlatformCode;
}
