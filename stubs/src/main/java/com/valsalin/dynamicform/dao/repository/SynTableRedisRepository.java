/*
 * Stand-in for the dynamic-form engine's repository com.valsalin.dynamicform.dao.repository.SynTableRedisRepository
 * (not to be had): keeps a synced table in Redis, one string key per row key ("<prefix><table>_<key>" holding the
 * row's JSON), and reads system settings back from the synced mdm_system_config.
 */
package com.valsalin.dynamicform.dao.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import lombok.RequiredArgsConstructor;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RequiredArgsConstructor
public class SynTableRedisRepository {

    private static final String PREFIX = "yifei:dynamic:sys:syn_table:";

    private static final String SYSTEM_CONFIG_TABLE = "mdm_system_config";

    private final StringRedisTemplate redisTemplate;

    /** Replaces the table's rows (key → row JSON); a non-null timeout (seconds) makes them expire. */
    public void saveSynTable(String tableName, Map<String, String> rows, Long timeoutSeconds) {
        String prefix = PREFIX + tableName + "_";
        Set<String> old = new HashSet<>();
        try (var cursor = redisTemplate.scan(ScanOptions.scanOptions().match(prefix + "*").count(1000).build())) {
            cursor.forEachRemaining(old::add);
        }
        redisTemplate.delete(old);
        rows.forEach((key, row) -> {
            if (timeoutSeconds == null) {
                redisTemplate.opsForValue().set(prefix + key, row);
            } else {
                redisTemplate.opsForValue().set(prefix + key, row, timeoutSeconds, TimeUnit.SECONDS);
            }
        });
    }

    /** The value of the synced mdm_system_config row with this key code, or null. */
    public String getSystemConfigValue(String keyCode) {
        String row = redisTemplate.opsForValue().get(PREFIX + SYSTEM_CONFIG_TABLE + "_" + keyCode);
        return row == null ? null : JSON.parseObject(row, JSONObject.class).getString("value");
    }
}
