/*
 * Carries the shop, application side and login flag for an advert query; Bean Validation rejects
 * any missing field.
 */
package com.valsalin.mdm.model.dto.platform;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class MdmAdvertQueryDTO {

    @NotNull(message = "店铺不能为空")
    private Long shopId;

    @NotNull(message = "应用端不能为空")
    private Integer applicationType;

    @NotBlank(message = "是否免登入不能为空")
    private String isNotLogin;

}
