/*
 * Contract for turning a PlatformShop into a platform authorization result wrapped in an
 * ApiResponse.
 */
package com.valsalin.mdm.service.auth;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.entity.PlatformShop;

public interface PlatformShopAuthCmd {

    /**
     * 平台授权
     * @param platformShop
     */
    ApiResponse<String> exec(PlatformShop platformShop);
}
