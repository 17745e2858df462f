package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.xxl.job.core.context.XxlJobContext;
import com.valsalin.mdm.service.config.MdmSyncConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** What the org tests share: ids unique to the test, answers, scheduled runs and clean-up of what they made. */
abstract class OrgTest extends BaseWebTest {

    /** Id base unique to the test; rows use B, B+1, … */
    protected final long B = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L) * 100;
    @Autowired
    protected MdmSyncConfig syncConfig;
    @Autowired
    StringRedisTemplate redis;

    /** Deletes the rows after the test, with the log lines written about rows of an mdm table. */
    protected void cleanup(String table, String column, Object value) {
        after(() -> {
            if (table.startsWith("mdm_")) {
                jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = ? AND operate_data_id IN (SELECT id FROM "
                        + table + " WHERE " + column + " = ?)", table, value);
            }
            jdbc.update("DELETE FROM " + table + " WHERE " + column + " = ?", value);
        });
    }

    /** Inserts the row, deleted after the test by its id. */
    protected void insert(String table, Map<String, Object> row) {
        jdbc.update("INSERT INTO " + table + " (" + String.join(",", row.keySet()) + ") VALUES ("
                + String.join(",", row.keySet().stream().map(k -> "?").toList()) + ")", row.values().toArray());
        cleanup(table, "id", row.get("id"));
    }

    protected Object one(String sql, Object... args) {
        return jdbc.queryForObject(sql, Object.class, args);
    }

    /** Whether a live row of the table has the id. */
    protected boolean live(String table, long id) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE id = ? AND is_delete = 0", Integer.class, id) > 0;
    }

    protected Object ok(JSONObject answer) {
        assertEquals("000", answer.getString("code"), answer.toJSONString());
        return answer.get("content");
    }

    protected JSONObject okObj(String path, Object body) {
        return (JSONObject) ok(post(path, body));
    }

    protected JSONArray okList(String path, Object body) {
        return (JSONArray) ok(post(path, body));
    }

    /** The message of a refused request. */
    protected String error(String path, Object body) {
        return post(path, body).getString("message");
    }

    /** Switches the sync from the third-party app (DingTalk or FeiShu) on for the test. */
    protected void syncFrom(String appType) {
        syncConfig.setSyncMdmThirdApp(true);
        syncConfig.setSyncMdmThirdAppType(appType);
        after(() -> {
            syncConfig.setSyncMdmThirdApp(false);
            syncConfig.setSyncMdmThirdAppType("DingTalk");
        });
    }

    /** While another run holds the sync lock, the job fails. */
    protected void assertLocked(String lock, String handler) throws Exception {
        redis.opsForHash().put("lock:" + lock, "other", "1");
        after(() -> redis.delete("lock:" + lock));
        assertEquals(XxlJobContext.HANDLE_CODE_FAIL, runJob(handler, null).getHandleCode());
    }

    protected static JSONObject req(Object jsonData) {
        return new JSONObject(Map.of("jsonData", jsonData));
    }
}
