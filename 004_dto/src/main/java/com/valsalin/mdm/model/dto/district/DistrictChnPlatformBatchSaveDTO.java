/*
 * Batch-save request holding a non-empty info list and a non-blank platform code, checked by
 * Jakarta Bean Validation.
 */
package com.valsalin.mdm.model.dto.district;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;
import lombok.Data;

import java.util.List;

@Data
public class DistrictChnPlatformBatchSaveDTO {
  @Valid
  @NotEmpty(message = "平台信息列表不能为空")
  private List<DistrictChnPlatformBatchSaveInfoDTO> infoList;

  @NotBlank(message = "平台code不能为空")
  private String platformCode;
}
