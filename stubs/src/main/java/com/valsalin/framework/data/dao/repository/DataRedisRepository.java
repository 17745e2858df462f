/*
 * Stand-in for the maker's framework bean com.valsalin.framework.data.dao.repository.DataRedisRepository (not to be
 * had): base data cached in Redis as JSON for a day.
 */
package com.valsalin.framework.data.dao.repository;

import com.alibaba.fastjson.JSON;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.concurrent.TimeUnit;

public class DataRedisRepository {

    private final StringRedisTemplate redisTemplate;

    public DataRedisRepository(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public void saveBaseDataRedis(Object value, String key) {
        redisTemplate.opsForValue().set(key, JSON.toJSONString(value), 1, TimeUnit.DAYS);
    }

    public String selectBaseData(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void deleteBaseData(String key) {
        redisTemplate.delete(key);
    }
}
