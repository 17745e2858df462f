/*
 * Groups mapping rows under one platform code.
 */
package com.valsalin.mdm.model.dto.district;

import lombok.Data;

import java.util.List;

@Data
public class DistrictChnMapperAddressDataDTO {

  private String platformCode;

  /**
   * Starts as FALSE instead of null.
   */
  private Boolean isSaveId = Boolean.FALSE;

  private List<DistrictChnPlatformMapperDTO> mapperData;
}
