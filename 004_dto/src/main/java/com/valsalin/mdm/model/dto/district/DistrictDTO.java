/*
 * District payload with parent, level, aliases as a list, address parts and platform mappings.
 */
package com.valsalin.mdm.model.dto.district;

import lombok.Data;

import java.util.List;

@Data
public class DistrictDTO {

    private String area;
    /**
     * Holds platform mappings, not child districts.
     */
    private List<DistrictChnPlatformSaveDTO> children;
    private String city;
    private Long id;
    private Integer level;
    private List<String> nickname;
    private Long pid;
    private String province;
    private String code;
    private String name;
    private String parentAddress;
    private Integer status;
}
