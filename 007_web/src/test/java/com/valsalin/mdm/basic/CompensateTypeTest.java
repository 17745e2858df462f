/*
 * Exercises batch enable, disable and delete of compensate types on the admin path, and the full
 * list on the /api path, with rows seeded directly at status 1. Enabling moves status 1 to 2,
 * disabling moves 2 to 3, and only status 2 rows appear in the list. Each instance owns ids id and
 * id+1. cleanUp removes them together with the log rows that enabling writes.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Compensate types enabled, disabled and deleted by the admin screen, listed for other services. */
class CompensateTypeTest extends BaseWebTest {

    private final long id = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_compensate_type WHERE id BETWEEN ? AND ?", id, id + 1);
        jdbc.update("DELETE FROM mdm_log WHERE operate_data_id BETWEEN ? AND ?", id, id + 1);
    }

    /**
     * Reads the full list and keeps only this instance's two ids, so rows from other data do not
     * affect the comparison.
     */
    private List<Long> listed() {
        return post("/api/mdm/compensateType/v1/getAllList", null).getJSONArray("content").toJavaList(JSONObject.class)
                .stream().map(t -> t.getLong("id")).filter(t -> t == id || t == id + 1).toList();
    }

    private Integer status(long typeId) {
        return jdbc.queryForObject("SELECT status FROM mdm_compensate_type WHERE id = ?", Integer.class, typeId);
    }

    @Test
    void enableListDisableDelete() {
        jdbc.update("INSERT INTO mdm_compensate_type (id, type_name, status, is_delete) VALUES (?, '破损赔付', 1, 0), (?, '少件赔付', 1, 0)", id, id + 1);
        // Freshly seeded status 1 rows are not listed.
        assertEquals(List.of(), listed());
        assertEquals("000", post("/mdm/compensate_type/v1/batch_enable", List.of(id)).getString("code"));
        assertEquals(2, status(id));
        assertEquals(List.of(id), listed());
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_type_desc = '赔付类型档案启用'", Integer.class, id));

        assertEquals("000", post("/mdm/compensate_type/v1/batch_disable", List.of(id)).getString("code"));
        assertEquals(3, status(id));
        assertEquals(List.of(), listed());

        assertEquals("000", post("/mdm/compensate_type/v1/batch_delete", List.of(id + 1)).getString("code"));
        // Deleting a status 1 row is a soft delete: the row stays, with is_delete set to 1.
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM mdm_compensate_type WHERE id = ?", Integer.class, id + 1));
    }

    @Test
    void statusRulesRejectWholeBatch() {
        jdbc.update("INSERT INTO mdm_compensate_type (id, type_name, status, is_delete) VALUES (?, '破损赔付', 3, 0), (?, '少件赔付', 1, 0)", id, id + 1);
        // A rejected member fails the whole call. The message names the status 3 row even though
        // the valid id+1 comes first, and the checks at the end show that no row was deleted and
        // that id+1 kept status 1.
        assertTrue(post("/mdm/compensate_type/v1/batch_delete", List.of(id + 1, id)).getString("message").contains("破损赔付, 当前状非未启用"));
        // A row already at status 3 cannot be disabled again.
        assertTrue(post("/mdm/compensate_type/v1/batch_disable", List.of(id)).getString("message").contains("无法禁用"));
        // id+5 has no row, so the enable of id+1 in the same batch is dropped too.
        assertTrue(post("/mdm/compensate_type/v1/batch_enable", List.of(id + 1, id + 5)).getString("message").contains("对象不存在"));
        assertEquals(List.of(0, 0), jdbc.queryForList("SELECT is_delete FROM mdm_compensate_type WHERE id BETWEEN ? AND ?", Integer.class, id, id + 1));
        assertEquals(1, status(id + 1));
    }
}
