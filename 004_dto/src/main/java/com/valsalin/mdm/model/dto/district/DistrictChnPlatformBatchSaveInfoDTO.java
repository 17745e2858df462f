/*
 * One batch-save row that pairs a district code with a platform code and name.
 */
package com.valsalin.mdm.model.dto.district;

import lombok.Data;

@Data
public class DistrictChnPlatformBatchSaveInfoDTO {

    private String code;
    private String districtChnCode;
    private String name;
}
