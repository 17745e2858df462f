/*
 * Authorization details for one platform shop: shop and platform keys, merchant and vender ids,
 * app credentials, tokens and their expiry time.
 */
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

import java.util.Date;

/**
 * 平台店铺授权信息
 */
@Data
public class MdmPlatformShopAuthInfoVO {

    private Long id;

    private String shopCode;

    private String shopName;

    private Long platformId;

    private String platformCode;

    private String merchantCode;

    private String venderId;

    private String venderCode;

    private String appKey;

    private String appSecret;

    private String accessToken;

    private String refreshToken;

    private Date expireTime;
}
