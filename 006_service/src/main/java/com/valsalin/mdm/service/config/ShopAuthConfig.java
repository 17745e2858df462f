package com.valsalin.mdm.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 店铺授权后的回调跳转链接配置
 * </p>
 *
 */
@ConfigurationProperties(prefix = "valsalin.mdm.shop")
@Component
@Data
public class ShopAuthConfig {

    /**
     * 跳转地址
     */
    private String authPath;

}
