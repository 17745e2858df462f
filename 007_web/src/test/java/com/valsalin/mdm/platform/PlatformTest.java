/*
 * Drives the platform endpoints over HTTP and checks both their replies and the database rows they
 * leave. Fixtures come from platform(), which inserts a platform row through row(). Each row gets
 * a name of "平台" plus its code and a channel type of "ch" plus n, so a test's rows are keyed by
 * its random n and removed after it. Rows that the endpoints create themselves are registered with
 * deleteAfter as soon as their id or code is known.
 */
package com.valsalin.mdm.platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Platforms. */
class PlatformTest extends PlatformTestBase {

    /**
     * Returns the id it was given. Status 1 is the not-yet-enabled state and 2 the enabled one.
     * For code "M5" the name becomes "平台M5", which the mapping test later reads back as
     * mapping_platform_name.
     */
    private long platform(long id, String code, int status) {
        return row("mdm_platform", "id", id, "code", code, "name", "平台" + code, "status", status,
                "channel_type", "ch" + n, "support_pull_logistic", 1);
    }

    @Test
    void queryForOtherServices() {
        long id = platform(n, "P" + n, 2);
        long detail = row("mdm_platform_outer_mapping_detail", "id", n + 1, "platform_id", id, "outer_code", "O" + n);
        // Looks the enabled platform up by code. "000" in code is the success reply, and content
        // carries the platform found.
        JSONObject one = post("/api/mdm/platform/v1/query", Map.of("code", "P" + n));
        assertEquals("000", one.getString("code"));
        assertEquals(id, one.getJSONObject("content").getLongValue("id"));
        // queryList takes a list of codes and nests each platform's outer mapping details, so the
        // detail row inserted above must come back under the single platform.
        JSONArray list = post("/api/mdm/platform/v1/queryList", Map.of("platformCodeList", List.of("P" + n)))
                .getJSONArray("content");
        assertEquals(1, list.size());
        assertEquals(detail, list.getJSONObject(0).getJSONArray("outerMappingDetailVOList").getJSONObject(0).getLongValue("id"));
    }

    @Test
    void maintainLifecycle() {
        // The admin save returns the new id as content.dataId. The row was not made by row(), so
        // the next line registers it for cleanup.
        JSONObject saved = post("/mdm/platform/v1/save", Map.of("code", "P" + n, "name", "平台" + n, "status", 1));
        long id = saved.getJSONObject("content").getLongValue("dataId");
        deleteAfter("mdm_platform", "id", id);
        assertEquals("P" + n, one("SELECT code FROM mdm_platform WHERE id = ?", id).get("code"));
        // The save fills in the creator name itself; the request never sends one.
        assertEquals("测试员", one("SELECT create_user_name FROM mdm_platform WHERE id = ?", id).get("create_user_name"));

        // outer-channel mapping detail onto an enabled platform, while this one is not enabled
        platform(n + 5, "M" + n, 2);
        JSONObject detail = post("/mdm/platform/v1/save_mapping_details",
                Map.of("platform_id", id, "outer_code", "O" + n, "mapping_platform_code", "M" + n));
        assertEquals("000", detail.getString("code"), detail.toJSONString());
        long detailId = detail.getJSONObject("content").getLongValue("dataId");
        deleteAfter("mdm_platform_outer_mapping_detail", "id", detailId);
        // The endpoint below deletes the detail row, so by cleanup time the subquery in
        // deleteAfter would find no id. Its log lines are therefore removed by id directly.
        after(() -> jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ?", detailId));
        assertEquals("平台M" + n, one("SELECT mapping_platform_name FROM mdm_platform_outer_mapping_detail WHERE id = ?",
                detailId).get("mapping_platform_name"));
        // A second detail with the same outer code on the same platform is refused, and the reason
        // comes back in desc.
        assertEquals("存在相同的外渠道编码", post("/mdm/platform/v1/save_mapping_details",
                Map.of("platform_id", id, "outer_code", "O" + n, "mapping_platform_code", "M" + n)).getString("desc"));
        // editing the detail itself keeps its own outer code
        assertEquals("000", post("/mdm/platform/v1/save_mapping_details",
                Map.of("id", detailId, "platform_id", id, "outer_code", "O" + n, "mapping_platform_code", "M" + n)).getString("code"));
        // This delete is physical: the count query expects the row gone, unlike the platform void
        // below, which only sets is_delete.
        assertEquals("000", post("/mdm/platform/v1/delete_mapping_detail", List.of(detailId)).getString("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_platform_outer_mapping_detail WHERE id = ?",
                Integer.class, detailId));

        // status rules: enable from 1, disable from 2, void only from 1
        assertEquals("000", post("/mdm/platform/v1/batch_enable", List.of(id)).getString("code"));
        assertEquals(2, one("SELECT status FROM mdm_platform WHERE id = ?", id).get("status"));
        // Enabling a platform that is already at status 2 reports the failure in message rather
        // than in desc.
        assertTrue(post("/mdm/platform/v1/batch_enable", List.of(id)).getString("message").contains("无法启用"));
        // Once the platform is enabled its mapping details are locked, even for a new outer code.
        assertEquals("平台已启用，不能编辑外渠道对照明细", post("/mdm/platform/v1/save_mapping_details",
                Map.of("platform_id", id, "outer_code", "X" + n, "mapping_platform_code", "M" + n)).getString("desc"));
        assertTrue(post("/mdm/platform/v1/batch_logic_delete", List.of(id)).getString("message").contains("无法作废"));
        post("/mdm/platform/v1/batch_disable", List.of(id));
        assertEquals(3, one("SELECT status FROM mdm_platform WHERE id = ?", id).get("status"));
        // Void is accepted here because this platform is at status 1. The row stays in the table
        // with is_delete 1, so row()'s cleanup still removes it.
        long fresh = platform(n + 6, "F" + n, 1);
        post("/mdm/platform/v1/batch_logic_delete", List.of(fresh));
        assertEquals(1, one("SELECT is_delete FROM mdm_platform WHERE id = ?", fresh).get("is_delete"));
    }

    @Test
    void adminQueries() {
        // Both platforms share channel type "ch"+n, but only the status-2 one is expected back
        // from the admin list.
        long id = platform(n, "P" + n, 2);
        platform(n + 1, "Q" + n, 1);
        JSONArray list = post("/mdm/platform/v1/query_platform_list", Map.of("channelType", "ch" + n)).getJSONArray("content");
        assertEquals(1, list.size());
        assertEquals(id, list.getJSONObject(0).getLongValue("id"));
        // Other rows in the shared database may also support pulling, so the check is for
        // membership rather than for size.
        JSONArray pull = post("/mdm/platform/v1/support_pull_logistic_list", "{}").getJSONArray("content");
        assertTrue(pull.stream().anyMatch(p -> ((JSONObject) p).getLongValue("id") == id));
    }

    @Test
    void excelImport() throws Exception {
        platform(n, "P" + n, 2);
        // A header row plus three data rows. N is new, P duplicates the platform above, and the
        // second N repeats the first, so two errors are expected.
        JSONArray errors = importXlsx("platformExcelImportHandler", "t", "t", new Object[]{"code", "name", "channelType"},
                new Object[]{"N" + n, "新平台" + n, "c"}, new Object[]{"P" + n, "别名" + n, "c"},
                new Object[]{"N" + n, "再一个" + n, "c"});
        // The imported row's id is not known, so cleanup goes by its code.
        deleteAfter("mdm_platform", "code", "N" + n);
        assertEquals(2, errors.size(), errors.toJSONString());
        assertTrue(errors.getJSONObject(0).getString("errorMsg").contains("平台编码已存在"));
        // The first N row wins: its name is the one stored.
        assertEquals("新平台" + n, one("SELECT name FROM mdm_platform WHERE code = ?", "N" + n).get("name"));
    }
}
