/*
 * Builds the Pinduoduo service-market OAuth authorization URL for a shop and returns it as a
 * successful ApiResponse. The bean is named "PDD" and marked primary, so it is injected wherever
 * PlatformShopAuthCmd is requested without a qualifier.
 */
package com.valsalin.mdm.service.auth.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.entity.PlatformShop;
import com.valsalin.mdm.service.auth.PlatformShopAuthCmd;
import com.valsalin.mdm.service.config.ShopAuthConfig;

import java.net.URLEncoder;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Slf4j
@Service("PDD")
@Primary
public class PddShopAuthServiceImpl implements PlatformShopAuthCmd {
  @Autowired private ShopAuthConfig shopAuthConfig;

  @SneakyThrows
  @Override
  public ApiResponse<String> exec(PlatformShop platformShop) {
    // Both the redirect path and the state are URL-encoded so they survive as query-parameter
    // values. The state packs the platform code and the shop nickname joined by ':'. SneakyThrows
    // rethrows the checked encoding exception unchecked.
    String redirectUrl = URLEncoder.encode(shopAuthConfig.getAuthPath(), "UTF-8");
    String state =
        URLEncoder.encode(platformShop.getPlatformCode() + ":" + platformShop.getShopNickname(), "UTF-8");
    String url =
        "https://fuwu.pinduoduo.com/service-market/auth?response_type=code&client_id="
            + platformShop.getAppKey()
            + "&redirect_uri="
            + redirectUrl
            + "&state="
            + state;
    return ApiResponse.success(url);
  }
}
