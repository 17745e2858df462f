/*
 * Spring component bound to properties under valsalin.mdm.address, for example
 * valsalin.mdm.address.region-id for regionId, through the Lombok setters; a field with no
 * matching property stays null.
 */
package com.valsalin.mdm.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 阿里云地址标准化(address-purification)配置
 * </p>
 */
@Component
@ConfigurationProperties(prefix = "valsalin.mdm.address")
@Data
public class AddressConfig {

    private String regionId;

    private String accessKey;

    private String accessKeySecret;

    private String serviceCode;

    private String appKey;
}
