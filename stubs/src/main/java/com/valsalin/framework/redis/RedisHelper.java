/*
 * Stand-in for the maker's framework class com.valsalin.framework.redis.RedisHelper (not to be had): static access to
 * the application's StringRedisTemplate, set once at start by the framework auto-configuration.
 */
package com.valsalin.framework.redis;

import org.springframework.data.redis.core.StringRedisTemplate;

public class RedisHelper {

    private static StringRedisTemplate redisTemplate;

    public RedisHelper(StringRedisTemplate template) {
        redisTemplate = template;
    }

    public static StringRedisTemplate getRedisTemplate() {
        return redisTemplate;
    }
}
