/*
 * expressInfo must be non-null, but an empty string still passes @NotNull.
 */
package com.valsalin.mdm.model.dto.district;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class ExpressDTO {

  @NotNull(message = "地址不能为空")
  String expressInfo;
}
