/*
 * Stand-in wiring for the dynamic-form engine and Aliyun's address purification service (not to be had): declares
 * the engine's beans and, once the web server runs, points the Aliyun SDK's "address-purification" product of region
 * `stubs.aliyun.region-id` (default cn-hangzhou) at `stubs.aliyun.endpoint` (default this server, 127.0.0.1:<port>).
 */
package com.valsalin.stubs.config;

import com.aliyuncs.address_purification.model.v20191118.AddressPurificationRequest;
import com.aliyuncs.profile.DefaultProfile;
import com.valsalin.dynamicform.api.impl.BaseDynamicTableApiImpl;
import com.valsalin.dynamicform.api.impl.DictApiImpl;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.stubs.data.StubDataStore;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Endpoint registration waits for WebServerInitializedEvent because only then is the port known.
 * The null-namespace check ignores the event a separate management server publishes, so its port
 * never replaces the main one. An application without an embedded web server never registers the
 * endpoint.
 */
@AutoConfiguration
public class DynamicFormStubAutoConfiguration {

    @Bean
    public DynamicTableOperator dynamicTableOperator(JdbcTemplate jdbcTemplate) {
        return new DynamicTableOperator(jdbcTemplate);
    }

    @Bean
    public BaseDynamicTableApiImpl baseDynamicTableApiImpl(DynamicTableOperator dynamicTableOperator) {
        return new BaseDynamicTableApiImpl(dynamicTableOperator);
    }

    @Bean
    public DictRedisRepository dictRedisRepository(StubDataStore stubDataStore) {
        return new DictRedisRepository(stubDataStore);
    }

    @Bean
    public DictApiImpl dictApi(DictRedisRepository dictRedisRepository) {
        return new DictApiImpl(dictRedisRepository);
    }

    @Bean
    public SynTableRedisRepository synTableRedisRepository(StringRedisTemplate stringRedisTemplate) {
        return new SynTableRedisRepository(stringRedisTemplate);
    }

    @Bean
    public ApplicationListener<WebServerInitializedEvent> aliyunAddressEndpoint(
            @Value("${stubs.aliyun.region-id:cn-hangzhou}") String regionId,
            @Value("${stubs.aliyun.endpoint:}") String endpoint) {
        return event -> {
            if (event.getApplicationContext().getServerNamespace() == null) {
                DefaultProfile.addEndpoint(regionId, AddressPurificationRequest.PRODUCT,
                        StringUtils.defaultIfBlank(endpoint, "127.0.0.1:" + event.getWebServer().getPort()));
            }
        };
    }
}
