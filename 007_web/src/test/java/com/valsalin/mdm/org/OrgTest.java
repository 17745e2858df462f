package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.xxl.job.core.context.XxlJobContext;
import com.xxl.job.core.executor.XxlJobExecutor;
import org.junit.jupiter.api.AfterEach;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** What the org tests share: a unique id base, success checks and clean-up of the rows they made. */
abstract class OrgTest extends BaseWebTest {

    /** Ids base unique to the test; rows use B, B+1, … */
    protected final long B = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L) * 100;
    private final List<Runnable> cleanups = new ArrayList<>();

    @AfterEach
    void cleanUp() {
        cleanups.forEach(Runnable::run);
    }

    protected void onCleanup(Runnable r) {
        cleanups.add(0, r);
    }

    /** Deletes afterwards the rows of the table whose column is the value. */
    protected void cleanup(String table, String column, Object value) {
        onCleanup(() -> jdbc.update("DELETE FROM " + table + " WHERE " + column + " = ?", value));
    }

    protected void insert(String table, Map<String, Object> row) {
        String cols = String.join(",", row.keySet());
        String qs = String.join(",", row.keySet().stream().map(k -> "?").toList());
        jdbc.update("INSERT INTO " + table + " (" + cols + ") VALUES (" + qs + ")", row.values().toArray());
        if (row.containsKey("id")) {
            cleanup(table, "id", row.get("id"));
        }
    }

    /** The content of a successful answer. */
    protected Object ok(JSONObject answer) {
        assertEquals("000", answer.getString("code"), answer.toJSONString());
        return answer.get("content");
    }

    protected JSONObject okObj(String path, Object body) {
        return (JSONObject) ok(post(path, body));
    }

    protected com.alibaba.fastjson.JSONArray okList(String path, Object body) {
        return (com.alibaba.fastjson.JSONArray) ok(post(path, body));
    }

    /** The error message of a refused request. */
    protected String error(String path, Object body) {
        JSONObject answer = post(path, body);
        return answer.containsKey("message") ? answer.getString("message") : answer.getString("desc");
    }

    /** Runs the scheduled job as the executor does on a trigger, with the job parameter; answers its outcome. */
    protected XxlJobContext runJob(String handler, String param) throws Exception {
        XxlJobContext context = new XxlJobContext(B, param, null, 0, 1);
        XxlJobContext.setXxlJobContext(context);
        try {
            XxlJobExecutor.loadJobHandler(handler).execute();
        } finally {
            XxlJobContext.setXxlJobContext(null);
        }
        return context;
    }

    protected static JSONObject req(Object jsonData) {
        return new JSONObject(Map.of("jsonData", jsonData));
    }
}
