package com.valsalin.mdm.service.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

/**
 * <p> 配置文件获取工具类. </p>
 *
 */
@RefreshScope
@Configuration
@Data
public class PropertyConfig {

    /**
     * 加密解密用到的密钥
     */
    @Value("${valsalin.mdm.encrypter.key}")
    private String encrypterKey;

    /**
     * Unlike createAccountNormalRoleId, this has no default, so the bean fails to start if the
     * property is unset; it is read from valsalin.security, separately from encrypterKey.
     */
    @Value("${valsalin.security.encrypt.key}")
    private String encryptKey;

    /**
     * 创建普通账号时，选中的普通角色id
     */
    @Value("${valsalin.mdm.create_account_normal_role_id:-1}")
    private long createAccountNormalRoleId;

    /**
     * 创建系统账号的类型，默认 'Mobile' 手机号
     */
    @Value("${valsalin.mdm.create-sys-account-type:Mobile}")
    private String createSysAccountType;

}
