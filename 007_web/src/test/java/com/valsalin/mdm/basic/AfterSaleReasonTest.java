/*
 * Drives the after-sale reason endpoints over HTTP and checks each outcome both in the JSON answer
 * and directly in the table through jdbc. Each test instance gets its own random type, so cleanUp
 * can find and remove its rows without touching other data. save is the shared entry point. The
 * tests then move a record through status 1 after saving, 2 after enabling and 3 after disabling,
 * and check which delete and disable calls are refused.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** After-sale reasons saved, listed, enabled/disabled and deleted from the admin screen. */
class AfterSaleReasonTest extends BaseWebTest {

    /**
     * A random number below 2^40 with a T in front; every row these tests create carries this
     * type, which is what cleanUp and the final count in rulesOfStatusAndDeletion filter on.
     */
    private final String type = "T" + ThreadLocalRandom.current().nextLong(1L << 40);

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_after_sale_reason WHERE type = ?", type);
    }

    /**
     * Posts a new reason with status 1 under this instance's type and scenario S1; the answer's
     * content holds the new id, or its message holds the rejection.
     */
    private JSONObject save(String reason) {
        return post("/mdm/after_sale_reason/v1/save_after_sale_reason",
                Map.of("type", type, "usageScenario", "S1", "reason", reason, "status", "1"));
    }

    private String status(Long id) {
        return jdbc.queryForObject("SELECT status FROM mdm_after_sale_reason WHERE id = ?", String.class, id);
    }

    @Test
    void maintainAndList() {
        Long id = save("破损").getLong("content");
        assertEquals("测试员", jdbc.queryForObject("SELECT create_user_name FROM mdm_after_sale_reason WHERE id = ?", String.class, id));
        // The padded copy is refused as a duplicate, so reasons are compared after their
        // surrounding spaces are trimmed.
        assertTrue(save(" 破损 ").getString("message").contains("售后原因不能重复"));

        List<JSONObject> listed = post("/mdm/after_sale_reason/v1/batch_after_sale_reason", Map.of("type", type))
                .getJSONArray("content").toJavaList(JSONObject.class);
        assertEquals(1, listed.size());
        assertEquals("破损", listed.get(0).getString("reason"));

        Map<String, Object> ids = Map.of("ids", List.of(id));
        assertEquals("000", post("/mdm/after_sale_reason/v1/update_after_sale_reason_status",
                Map.of("operateType", "enable", "jsonData", ids)).getString("code"));
        // Enabling moves status 1 to 2. At status 2 the delete below is refused, and it succeeds
        // only after disabling moves the record to 3.
        assertEquals("2", status(id));
        assertTrue(post("/mdm/after_sale_reason/v1/delete_after_sale_reason", ids).getString("message").contains("才可以删除"));
        post("/mdm/after_sale_reason/v1/update_after_sale_reason_status", Map.of("operateType", "disable", "jsonData", ids));
        assertEquals("3", status(id));
        assertEquals("000", post("/mdm/after_sale_reason/v1/delete_after_sale_reason", ids).getString("code"));
        // A count of 0 shows that the delete removes the row itself rather than flagging it.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_after_sale_reason WHERE id = ?", Integer.class, id));
    }

    @Test
    void rulesOfStatusAndDeletion() {
        Long other = save("其他").getLong("content");
        Long id = save("少件").getLong("content");
        // One record that cannot be deleted, the one whose reason is 其他, makes the whole batch
        // fail with a message that names it; the final count of 2 shows that neither row was
        // removed.
        assertTrue(post("/mdm/after_sale_reason/v1/delete_after_sale_reason", Map.of("ids", List.of(id, other)))
                .getString("message").contains("[其他]不可以删除"));
        // Disabling a record that is still at status 1 is refused.
        assertTrue(post("/mdm/after_sale_reason/v1/update_after_sale_reason_status",
                Map.of("operateType", "disable", "jsonData", Map.of("ids", List.of(id)))).getString("message").contains("才可以停用"));
        // -1 matches no row, so the batch is refused as not found.
        assertTrue(post("/mdm/after_sale_reason/v1/delete_after_sale_reason", Map.of("ids", List.of(id, -1L)))
                .getString("message").contains("售后原因不存在"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_after_sale_reason WHERE type = ?", Integer.class, type));
    }
}
