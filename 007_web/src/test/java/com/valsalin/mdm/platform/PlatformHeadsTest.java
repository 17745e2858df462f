/*
 * Covers platform heads: lookups for other services, including a lookup by a former name through
 * mdm_platform_heads_history, and admin maintenance. Saving trims the given values, refuses a
 * duplicate and records the previous name in the history table when a head is renamed. The status
 * tests walk a head through enable (2) and disable (3) and check which batch steps are refused in
 * each state.
 */
package com.valsalin.mdm.platform;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

/** Platform heads (RC names). */
class PlatformHeadsTest extends PlatformTestBase {

    /**
     * Inserts a head on the test platform, with rc_id "R" plus its id.
     */
    private long heads(long id, String rcName, int status) {
        return row("mdm_platform_heads", "id", id, "rc_name", rcName, "rc_id", "R" + id, "status", status,
                "platform_id", n, "platform_code", "P" + n);
    }

    @Test
    void queryForOtherServices() {
        long id = heads(n + 1, "团长" + n, 2);
        // A second head at status 3 on the same platform. Only one of the two is returned by
        // queryList below.
        heads(n + 2, "停用" + n, 3);
        row("mdm_platform_heads_history", "id", n + 3, "mdm_platform_heads_id", id, "rc_name", "旧名" + n,
                "create_time", new java.util.Date());
        JSONObject one = post("/api/mdm/platform_heads/v1/query", Map.of("platformId", n, "rcName", "团长" + n));
        assertEquals(id, one.getJSONObject("content").getLongValue("id"));
        assertEquals(1, post("/api/mdm/platform_heads/v1/queryList", Map.of("platformIds", List.of(n)))
                .getJSONArray("content").size());
        // a former name finds the current heads under that name
        JSONObject history = post("/api/mdm/platform_heads/v1/queryAndHistory", Map.of("platformId", n, "rcName", "旧名" + n))
                .getJSONObject("content");
        assertEquals(id, history.getLongValue("id"));
        assertEquals("旧名" + n, history.getString("rcName"));
    }

    @Test
    void maintainWithRenameHistory() {
        row("mdm_platform", "id", n, "code", "P" + n, "name", "平台" + n, "status", 2);
        // rcId and rcName carry surrounding spaces. The stored values come back trimmed.
        Map<String, Object> dto = new HashMap<>(Map.of("platformId", n, "rcId", " R" + n + " ", "rcName", " 团长 ", "status", 1));
        long id = post("/mdm/platform_heads/v1/save", dto).getJSONObject("content").getLongValue("dataId");
        deleteAfter("mdm_platform_heads", "id", id);
        deleteAfter("mdm_platform_heads_history", "mdm_platform_heads_id", id);
        Map<String, Object> stored = one("SELECT * FROM mdm_platform_heads WHERE id = ?", id);
        assertEquals("R" + n, stored.get("rc_id"));
        assertEquals("团长", stored.get("rc_name"));
        // The platform name is copied from the mdm_platform row inserted above.
        assertEquals("平台" + n, stored.get("platform_name"));
        assertTrue(post("/mdm/platform_heads/v1/save", dto).getString("desc").contains("已维护，请勿重复新增"));

        dto.put("id", id);
        dto.put("rcName", "新团长");
        assertEquals("000", post("/mdm/platform_heads/v1/save", dto).getString("code"));
        // The rename writes the old name to the history table and the new one to the head.
        assertEquals("团长", one("SELECT rc_name FROM mdm_platform_heads_history WHERE mdm_platform_heads_id = ?", id).get("rc_name"));
        assertEquals("新团长", one("SELECT rc_name FROM mdm_platform_heads WHERE id = ?", id).get("rc_name"));

        post("/mdm/platform_heads/v1/batch_enable", List.of(id));
        assertEquals(2, one("SELECT status FROM mdm_platform_heads WHERE id = ?", id).get("status"));
        // An enabled head cannot be deleted, and a disabled one cannot be disabled again. A head
        // at status 1 can be deleted.
        assertTrue(post("/mdm/platform_heads/v1/batch_logic_delete", List.of(id)).getString("message").contains("无法作废"));
        post("/mdm/platform_heads/v1/batch_disable", List.of(id));
        assertEquals(3, one("SELECT status FROM mdm_platform_heads WHERE id = ?", id).get("status"));
        assertTrue(post("/mdm/platform_heads/v1/batch_disable", List.of(id)).getString("message").contains("无法禁用"));
        long fresh = heads(n + 9, "新" + n, 1);
        post("/mdm/platform_heads/v1/batch_logic_delete", List.of(fresh));
        assertEquals(1, one("SELECT is_delete FROM mdm_platform_heads WHERE id = ?", fresh).get("is_delete"));
    }
}
