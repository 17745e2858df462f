/*
 * Checks system configs on both save paths, the plain key and value save and the dynamic-form save
 * that turns a form's fields into rows. It also checks that each saved value shows up in the
 * table, in the /api lookup by key code and in the Redis cache. The dynamic-form save needs a form
 * layout for the table name, which the test adds to the stub data store and cleanUp removes again.
 * Every key code begins with this instance's random table name, so its rows are removed by that
 * prefix.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.mdm.service.util.RedisUtil;
import com.valsalin.stubs.data.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** System configs maintained by the admin screen (and its dynamic form), cached in Redis, read by other services. */
class SystemConfigTest extends BaseWebTest {

    @Autowired
    private StringRedisTemplate redis;

    private final String table = "cfg" + ThreadLocalRandom.current().nextLong(1L << 40);

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_system_config WHERE key_code LIKE ?", table + "%");
        stubData.remove(StubDataStore.FORM_LAYOUTS, r -> table.equals(r.getString("tableName")));
    }

    private JSONObject byKey(String keyCode) {
        return post("/api/mdm/system_config/v1/query_by_system_config_key_code", Map.of("keyCode", keyCode)).getJSONObject("content");
    }

    @Test
    void saveFromDynamicFormAndReadBack() {
        // The layout lists a single column, limit; only that field ends up stored, since the table
        // later holds one row although other was sent too.
        stubData.add(StubDataStore.FORM_LAYOUTS, Map.of("tableName", table, "tableDesc", "订单",
                "gridFormLayout", Map.of("gridShowColumnList", List.of(Map.of("gridColumnName", "limit", "gridColumnTitle", "上限")))));
        String save = "/mdm/system_config/v1/save_for_dynamic_form_data";
        // The dynamic-form save answers with -1 as content rather than an id.
        assertEquals(-1L, post(save, Map.of("tableName", table, "jsonData", Map.of("limit", 5, "other", 1))).getLongValue("content"));
        post(save, Map.of("tableName", table, "jsonData", Map.of("limit", 8)));
        // Saving limit a second time updates the same row instead of adding one, and the row's key
        // code is the table name followed by _limit.
        assertEquals(List.of("8"), jdbc.queryForList("SELECT value FROM mdm_system_config WHERE table_name = ?", String.class, table));
        assertEquals("8", byKey(table + "_limit").getString("value"));
        // The cache key is the SYSTEM_CONFIG prefix followed by the key code, and the cached JSON
        // already holds the new value.
        assertEquals("8", JSONObject.parseObject(redis.opsForValue().get(RedisUtil.SYSTEM_CONFIG + table + "_limit")).getString("value"));

        JSONObject details = post("/mdm/system_config/v1/query_system_config_details?tableName=" + table, null).getJSONObject("content");
        assertEquals("8", details.getString("limit"));
        // The details map each column name to its value, alongside update_user_name and an
        // update_time formatted as year-month-day hour:minute:second.
        assertEquals("测试员", details.getString("update_user_name"));
        assertEquals(jdbc.queryForObject("SELECT DATE_FORMAT(update_time, '%Y-%m-%d %H:%i:%s') FROM mdm_system_config WHERE table_name = ?", String.class, table),
                details.getString("update_time"));
        // A table name with no layout is refused.
        assertTrue(post(save, Map.of("tableName", table + "x", "jsonData", Map.of("limit", 1))).getString("message").contains("获取表字段失败"));
    }

    @Test
    void saveAndDelete() {
        String save = "/mdm/system_config/v1/save_system_config";
        // A row with a negative random id is inserted directly under the table_seed key; its key
        // prefix lets cleanUp remove it.
        jdbc.update("INSERT INTO mdm_system_config (id, key_code, value, is_delete) VALUES (?, ?, '1', 0)", -ThreadLocalRandom.current().nextLong(1L << 40), table + "_seed");
        Long id = post(save, Map.of("keyCode", table + "_a", "value", "on")).getLong("content");
        assertEquals("on", byKey(table + "_a").getString("value"));
        assertEquals(id, JSONObject.parseObject(redis.opsForValue().get(RedisUtil.SYSTEM_CONFIG + table + "_a")).getLong("id"));
        // A second save of an existing key without an id is refused, while a save with the row's
        // own id updates its value.
        assertTrue(post(save, Map.of("keyCode", table + "_a", "value", "x")).getString("message").contains("该参数键已存在"));
        assertEquals("000", post(save, Map.of("id", id, "keyCode", table + "_a", "value", "off")).getString("code"));
        assertEquals("off", byKey(table + "_a").getString("value"));

        String delete = "/mdm/system_config/v1/delete_system_config";
        // One unknown id in the batch refuses the whole delete.
        assertTrue(post(delete, Map.of("ids", List.of(id, -1L))).getString("message").contains("该参数不存在"));
        assertEquals("000", post(delete, Map.of("ids", List.of(id))).getString("code"));
        // After deletion the key lookup returns no id and the cache entry is gone.
        assertNull(byKey(table + "_a").get("id"));
        assertNull(redis.opsForValue().get(RedisUtil.SYSTEM_CONFIG + table + "_a"));
        // A lookup without keyCode gives an answer whose status field is 400.
        assertEquals(400, post("/api/mdm/system_config/v1/query_by_system_config_key_code", Map.of()).getIntValue("status"));
    }
}
