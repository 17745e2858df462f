/*
 * District-to-platform mapping to save, with district id, platform id and name, platform code and
 * name, and status.
 */
package com.valsalin.mdm.model.dto.district;

import lombok.Data;

@Data
public class DistrictChnPlatformSaveDTO {

    private Long id;
    private Long platformId;
    private Integer status;
    private String code;
    private Long districtChnId;
    private String name;
    private String platformName;
}
