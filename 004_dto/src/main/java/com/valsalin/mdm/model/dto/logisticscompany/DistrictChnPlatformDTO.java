/*
 * Paged filter for district platform mappings by code, district, platform, id and status.
 */
package com.valsalin.mdm.model.dto.logisticscompany;

import lombok.Data;

@Data
public class DistrictChnPlatformDTO {

    private String code;
    private Long districtChnId;
    private Long id;
    private Long pageNum;
    private Long pageSize;
    private Long platformId;
    private Integer status;
}
