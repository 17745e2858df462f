package com.valsalin.mdm.platform;

import com.valsalin.mdm.BaseWebTest;

import java.util.*;
import java.util.concurrent.ThreadLocalRandom;

/** Rows made by a test (ids unique to it) are removed after it. */
abstract class PlatformTestBase extends BaseWebTest {

    protected final long n = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L);

    /** Inserts a row (column -> value; audit is_delete 0) and deletes it after the test. */
    protected long row(String table, Object... colsAndValues) {
        Map<String, Object> cols = new LinkedHashMap<>();
        for (int i = 0; i < colsAndValues.length; i += 2) {
            cols.put((String) colsAndValues[i], colsAndValues[i + 1]);
        }
        cols.putIfAbsent("is_delete", 0);
        jdbc.update("INSERT INTO " + table + " (" + String.join(",", cols.keySet()) + ") VALUES ("
                + String.join(",", cols.keySet().stream().map(c -> "?").toList()) + ")", cols.values().toArray());
        long id = ((Number) cols.get("id")).longValue();
        deleteAfter(table, "id", id);
        return id;
    }

    /** Deletes the rows after the test, and the business log lines written about them. */
    protected void deleteAfter(String table, String column, Object value) {
        after(() -> {
            jdbc.update("DELETE FROM mdm_log WHERE operate_data_id IN (SELECT id FROM " + table + " WHERE " + column + " = ?)", value);
            jdbc.update("DELETE FROM " + table + " WHERE " + column + " = ?", value);
        });
    }

    protected Map<String, Object> one(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }
}
