package com.valsalin.mdm.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 自定义配置
 * </p>
 *
 */
@RefreshScope
@Component
@ConfigurationProperties(prefix = "valsalin.mdm.app")
@Data
public class AppConfig {

    /**
     * fine系统db名称
     */
    private String fineDbName = "finedb";

    /**
     * 系统配置db名称
     */
    private String scDbName = "prod_valsalin_sys";

    /**
     * 关联超级业务员的角色名称
     */
    private String superSalesmanRoleName = "业务员统计报表";

    /**
     * 关联普通业务员的角色名称
     */
    private String normalSalesmanRoleName = "普通业务员";

    /**
     * fine系统，超级业务员角色名称
     */
    private String fineSuperSalesmanRoleName = "业务员统计报表";

    /**
     * fine系统，普通业务员角色名称
     */
    private String fineNormalSalesmanRoleName = "业务员角色";

    /**
     * 同步部门时的userId白名单
     */
    private String asyncDepartWhiteUserIdList = "";

    /**
     * fine系统默认角色名称
     */
    private String fineDefaultRoleName = "默认角色";
}
