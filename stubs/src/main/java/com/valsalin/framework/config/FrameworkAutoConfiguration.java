/*
 * Wiring of the stand-ins for the maker's framework (not to be had): every framework bean the project injects, once
 * each, plus the static holders, the business-log aspect and the MyBatis interceptors.
 */
package com.valsalin.framework.config;

import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.bizlog.biz.BusinessLogBiz;
import com.valsalin.framework.bizlog.support.BizLogInterceptor;
import com.valsalin.framework.bizlog.support.BizLogRecorder;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.business.spi.operator.impl.DefaultBusinessOperatorSelectorImpl;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.jdbc.mybatis.crypt.EnDecryptInterceptor;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.ruoyi.RuoYiClient;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@AutoConfiguration
public class FrameworkAutoConfiguration {

    @Bean
    public ApplicationContextHelper applicationContextHelper() {
        return new ApplicationContextHelper();
    }

    @Bean
    public RedisHelper redisHelper(StringRedisTemplate redisTemplate) {
        return new RedisHelper(redisTemplate);
    }

    @Bean
    public IdSequenceGenerator idSequenceGenerator(StringRedisTemplate redisTemplate, JdbcTemplate jdbcTemplate) {
        return new IdSequenceGenerator(redisTemplate, jdbcTemplate);
    }

    @Bean
    public DistributedSequenceGenerator distributedSequenceGenerator(StringRedisTemplate redisTemplate) {
        return new DistributedSequenceGenerator(redisTemplate);
    }

    @Bean
    public DataRedisRepository dataRedisRepository(StringRedisTemplate redisTemplate) {
        return new DataRedisRepository(redisTemplate);
    }

    @Bean
    public GateWayWebAuthService gateWayWebAuthService() {
        return new GateWayWebAuthService();
    }

    @Bean
    public DefaultBusinessOperatorSelectorImpl defaultBusinessOperatorSelector(GateWayWebAuthService gateWayWebAuthService) {
        return new DefaultBusinessOperatorSelectorImpl(gateWayWebAuthService);
    }

    @Bean
    public BizOperatorService bizOperatorService(DefaultBusinessOperatorSelectorImpl selector) {
        return new BizOperatorService(selector);
    }

    @Bean
    public BaseDaoInitialService baseDaoInitialService(IdSequenceGenerator idSequenceGenerator, BizOperatorService bizOperatorService) {
        return new BaseDaoInitialService(idSequenceGenerator, bizOperatorService);
    }

    @Bean
    public BizLogRecorder bizLogRecorder(JdbcTemplate jdbcTemplate, IdSequenceGenerator idSequenceGenerator,
                                         BaseDaoInitialService baseDaoInitialService, BizOperatorService bizOperatorService) {
        return new BizLogRecorder(jdbcTemplate, idSequenceGenerator, baseDaoInitialService, bizOperatorService);
    }

    @Bean
    public BizLogInterceptor bizLogInterceptor(JdbcTemplate jdbcTemplate, EnDecryptInterceptor enDecryptInterceptor) {
        return new BizLogInterceptor(jdbcTemplate, enDecryptInterceptor);
    }

    @Bean
    public EnDecryptInterceptor enDecryptInterceptor(@Value("${valsalin.security.encrypt.key}") String encryptKey) {
        return new EnDecryptInterceptor(encryptKey);
    }

    @Bean
    public BusinessLogBiz businessLogBiz(JdbcTemplate jdbcTemplate) {
        return new BusinessLogBiz(jdbcTemplate);
    }

    @Bean
    public StorageFileHelper storageFileHelper(@Value("${valsalin.file.local-dir:${java.io.tmpdir}/mdm-files}") String folder) {
        return new StorageFileHelper(folder);
    }

    @Bean
    public RuoYiClient ruoYiClient() {
        return new RuoYiClient();
    }
}
