/*
 * Platform district tree node with a String id; subDistricts must stay acyclic for the generated
 * methods.
 */
package com.valsalin.mdm.model.dto.district;

import lombok.Data;

import java.util.List;

@Data
public class DistrictChnPlatformMapperDTO {

    private String code;
    private String id;
    private String name;
    private List<DistrictChnPlatformMapperDTO> subDistricts;
}
