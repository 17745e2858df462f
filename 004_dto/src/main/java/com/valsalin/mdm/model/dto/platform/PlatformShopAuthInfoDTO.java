package com.valsalin.mdm.model.dto.platform;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

/**
 * @description 平台店铺授权信息
 */
@Data
public class PlatformShopAuthInfoDTO {

    /**
     * 平台编码
     */
    @NotBlank(message = "平台编码不可为空!")
    private String platformCode;

    /**
     * 商户编码
     */
    @NotBlank(message = "商户编码不可为空!")
    private String merchantCode;
}
