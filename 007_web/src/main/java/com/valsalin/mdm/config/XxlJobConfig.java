/*
 * Builds the single xxl-job executor bean from eight configuration properties, each read with
 * @Value and copied onto the executor by one setter. Because none of the placeholders has a
 * default, a missing property stops the Spring context from starting.
 */
package com.valsalin.mdm.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The xxl-job executor that runs the @XxlJob handlers. It serves triggers on its own port; with no admin address it
 * registers nowhere and is triggered directly (POST /run).
 */
@Configuration
public class XxlJobConfig {

    /**
     * The port and the log retention days are bound as int, so their property values must be whole
     * numbers; the other six are passed on as strings without checks here.
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses}") String adminAddresses,
                                               @Value("${xxl.job.accessToken}") String accessToken,
                                               @Value("${xxl.job.executor.appname}") String appname,
                                               @Value("${xxl.job.executor.address}") String address,
                                               @Value("${xxl.job.executor.ip}") String ip,
                                               @Value("${xxl.job.executor.port}") int port,
                                               @Value("${xxl.job.executor.logpath}") String logPath,
                                               @Value("${xxl.job.executor.logretentiondays}") int logRetentionDays) {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        // The access token set here is the one the executor expects on incoming trigger calls.
        executor.setAccessToken(accessToken);
        executor.setAppname(appname);
        executor.setAddress(address);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }
}
