/*
 * Wraps set and delete calls on RedisHelper's shared Redis template in static helpers. Each helper
 * catches every exception, so a Redis failure is only logged and never reaches the caller.
 */
package com.valsalin.mdm.dao.redis;

import com.valsalin.framework.redis.RedisHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Redis配置类
 * </p>
 */

@Component
public class RedisConfig {
    private static final Logger log = LoggerFactory.getLogger(RedisConfig.class);

    /**
     * Plain set with no expiry; a failure logs the key, the value and the exception message,
     * without a stack trace.
     */
    public static void cacheValue(String key,String value){
        try {
            RedisHelper.getRedisTemplate().opsForValue().set(key, value);
        }catch (Exception e){
            log.error("缓存[{}]失败, value[{}], 错误描述[{}]", key,value,e.getMessage());
        }

    }

    public static void deleteKey(String key){
        try {
            RedisHelper.getRedisTemplate().delete(key);
        }catch (Exception e){
            log.error("删除[{}]失败, 错误描述[{}]",key,e.getMessage());
        }
    }

    /**
     * Removes only field hk from hash key, and the error log names the outer key but not the
     * field.
     */
    public static void deleteHashKey(String key,String hk){
        try {
            RedisHelper.getRedisTemplate().boundHashOps(key).delete(hk);
        }catch (Exception e){
            log.error("删除[{}]失败, 错误描述[{}]",key,e.getMessage());
        }
    }
}
