package com.valsalin.mdm.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * <p>
 * mdm同步配置
 * </p>
 *
 */
@Component
@ConfigurationProperties(prefix = "valsalin.mdm.sync")
@Data
public class MdmSyncConfig {

    /**
     * 同步mdm用户数据到第三方应用
     */
    private boolean syncMdmThirdApp = false;

    /**
     * 同步mdm用户数据到第三方应用类型
     */
    private String syncMdmThirdAppType = "FeiShu";

    /**
     * 同步mdm关闭状态
     */
    private boolean syncMdmClosedStatus = false;


    /**
     * 同步mdm用户信息到dms-oa 中
     */
    private boolean syncDmsOaSystem = false;

    /**
     * mdm 用户发送到dms时，默认密码。
     */
    private String syncDmsOaUserPassword;

}
