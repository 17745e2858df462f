/*
 * Exercises the delivery-failure result map endpoints over HTTP and checks their effects directly
 * in the database through jdbc. Each test instance draws a random platform id, and the exception
 * type and platform code are derived from it, so rows from different runs stay apart and cleanup
 * can find them by that id or by the type prefix. The before-each hook inserts an enabled platform
 * row, which item saves use for the platform code and name. The after-each hook removes logs,
 * items, headers and the platform. Status checks read status and is_delete joined as
 * "status/is_delete".
 */
package com.valsalin.mdm.logistics;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Delivery-failure result maps (headers, platform items) and their look-ups for other services. */
class DeliveryResultMapTest extends BaseWebTest {

    /**
     * Base paths of the header and item admin endpoints; the tests append the action name, as in H
     * + "batch_enable".
     */
    static final String H = "/mdm/mdm_platform_delivery_result_map/v1/", I = "/mdm/mdm_platform_delivery_result_map_item/v1/";
    /**
     * Drawn from 2^40 up to 2^50 (about 1.1e12 to 1.1e15). It is the id of the platform row and
     * the suffix of the type and code, so this one value ties together all rows of a run.
     */
    final long platformId = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    /**
     * Headers saved by a test use type or type + "B", and the cleanup pattern type + "%" matches
     * both.
     */
    final String type = "DRT" + platformId, platformCode = "DRP" + platformId;

    @BeforeEach
    void platform() {
        // Status 2 is the enabled state, as the batch_enable checks below show. The item save
        // reads this row for mdm_platform_code and mdm_platform_name.
        jdbc.update("INSERT INTO mdm_platform (id, code, name, status, is_delete) VALUES (?, ?, '结果平台', 2, 0)", platformId, platformCode);
    }

    @AfterEach
    void clean() {
        // Logs are deleted first because their subquery takes its ids from the header and item
        // tables, which the next two statements empty.
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name LIKE 'mdm_platform_delivery_result_map%' AND operate_data_id IN (SELECT id FROM mdm_platform_delivery_result_map WHERE delivery_exception_type LIKE ?"
                + " UNION SELECT id FROM mdm_platform_delivery_result_map_item WHERE mdm_platform_id = ?)", type + "%", platformId);
        jdbc.update("DELETE FROM mdm_platform_delivery_result_map_item WHERE mdm_platform_id = ?", platformId);
        jdbc.update("DELETE FROM mdm_platform_delivery_result_map WHERE delivery_exception_type LIKE ?", type + "%");
        jdbc.update("DELETE FROM mdm_platform WHERE id = ?", platformId);
    }

    /**
     * Returns status and is_delete joined by a slash, for example "3/1" for a disabled, logically
     * deleted row. The table name is concatenated into the SQL, and only the two fixed table names
     * are passed.
     */
    String status(String table, long id) {
        return jdbc.queryForObject("SELECT CONCAT(status, '/', is_delete) FROM " + table + " WHERE id = ?", String.class, id);
    }

    /**
     * Saves a header in status 1 whose suggestion is later read back by the look-ups. It asserts
     * the success code "000", printing the whole response on failure, and returns the new id from
     * content.
     */
    long saveHeader(String type) {
        JSONObject saved = post(H + "save_result_map", Map.of("deliveryExceptionType", type, "status", "1", "suggestion", "重新发货"));
        assertEquals("000", saved.getString("code"), saved.toJSONString());
        return saved.getLongValue("content");
    }

    @Test
    void headerSaveEnableDisableDelete() {
        long id = saveHeader(type);
        // A fresh save lands in status 1 and is not deleted.
        assertEquals("1/0", status("mdm_platform_delivery_result_map", id));
        assertEquals("000", post(H + "batch_enable", List.of(id)).getString("code"));
        assertEquals("2/0", status("mdm_platform_delivery_result_map", id));
        // an enabled config of the same type exists: a second one is refused, an edit by id goes through
        assertEquals("该发货失败类型的匹配配置已存在，请不要重复提交",
                post(H + "save_result_map", Map.of("deliveryExceptionType", type, "status", "1")).getString("desc"));
        // Because the id is sent, this is an update of the enabled row rather than a second
        // config, so the duplicate check does not fire and the suggestion is replaced.
        post(H + "save_result_map", Map.of("id", id, "deliveryExceptionType", type, "status", "2", "suggestion", "改地址"));
        assertEquals("改地址", jdbc.queryForObject("SELECT suggestion FROM mdm_platform_delivery_result_map WHERE id = ?", String.class, id));
        // an enabled config can be neither enabled again nor deleted
        assertEquals(500, post(H + "batch_enable", List.of(id)).getIntValue("status"));
        assertTrue(post(H + "batch_logic_delete", List.of(id)).getString("message").contains("状态为启用，无法删除"));
        post(H + "batch_disable", List.of(id));
        // Disabling moves status to 3, and only after that can the header be logically deleted.
        assertEquals("3/0", status("mdm_platform_delivery_result_map", id));
        post(H + "batch_logic_delete", List.of(id));
        // A logical delete keeps the row and sets is_delete to 1, leaving status at 3.
        assertEquals("3/1", status("mdm_platform_delivery_result_map", id));
        // Expects three log rows whose after value is enable, disable or delete, matching the
        // three status changes that succeeded.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = 'mdm_platform_delivery_result_map'"
                + " AND after_update_value IN ('启用', '禁用', '删除')", Integer.class, id));
    }

    @Test
    void itemSaveEnableDisableDeleteAndLookups() {
        long parent = saveHeader(type);
        post(H + "batch_enable", List.of(parent));
        // Only the platform id is sent; the next assertions find the platform code and name filled
        // in on the stored row.
        JSONObject saved = post(I + "save_result_map_item", Map.of("mdmPlatformDeliveryResultMapId", parent, "mdmPlatformId", platformId,
                "status", "1", "errCode", "E1", "errMsg", "地址错误"));
        assertEquals("000", saved.getString("code"), saved.toJSONString());
        // queryForMap requires exactly one row, so this also checks that the platform has only one
        // item.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM mdm_platform_delivery_result_map_item WHERE mdm_platform_id = ?", platformId);
        long item = ((Number) row.get("id")).longValue();
        assertEquals(platformCode, row.get("mdm_platform_code"));
        assertEquals("结果平台", row.get("mdm_platform_name"));
        // a second save for the same platform updates that item
        post(I + "save_result_map_item", Map.of("mdmPlatformDeliveryResultMapId", parent, "mdmPlatformId", platformId, "status", "1", "errCode", "E2"));
        // Still a single row: err_code changed from E1 to E2, whereas a second insert would make
        // queryForObject fail.
        assertEquals("E2", jdbc.queryForObject("SELECT err_code FROM mdm_platform_delivery_result_map_item WHERE mdm_platform_id = ?", String.class, platformId));
        // under another exception type the same platform gets an item of its own
        long other = saveHeader(type + "B");
        post(I + "save_result_map_item", Map.of("mdmPlatformDeliveryResultMapId", other, "mdmPlatformId", platformId, "status", "1", "errCode", "E3"));
        // Rows are ordered by header id, so the expected list assumes that parent, saved first,
        // has the lower id.
        assertEquals(List.of(parent + "/E2", other + "/E3"), jdbc.queryForList("SELECT CONCAT(mdm_platform_delivery_result_map_id, '/', err_code)"
                + " FROM mdm_platform_delivery_result_map_item WHERE mdm_platform_id = ? ORDER BY mdm_platform_delivery_result_map_id", String.class, platformId));
        // Header id 1 is assumed not to exist, so the save is refused with the missing-header
        // message.
        assertEquals("主表信息不存在，请刷新重试", post(I + "save_result_map_item", Map.of("mdmPlatformDeliveryResultMapId", 1L, "mdmPlatformId", platformId)).getString("desc"));

        // Look-ups for other services see enabled configs only
        String byCode = "/api/mdm/delivery_result_map_item/v1/query_by_platform_code?platform_code=" + platformCode;
        // The item is still in status 1, so the by-code look-up finds nothing and returns the
        // no-config message.
        assertEquals("查无发货失败结果映射配置明细", post(byCode, null).getString("desc"));
        post(I + "batch_enable", List.of(item));
        assertEquals("2/0", status("mdm_platform_delivery_result_map_item", item));
        JSONObject items = post(byCode, null);
        assertEquals(1, items.getJSONArray("content").size(), items.toJSONString());
        // The look-up result carries the header's deliveryExceptionType and suggestion next to the
        // item.
        assertEquals(type, items.getJSONArray("content").getJSONObject(0).getString("deliveryExceptionType"));
        assertEquals("重新发货", items.getJSONArray("content").getJSONObject(0).getString("suggestion"));
        // The query parameter is named platform_code but carries the exception type; the expected
        // result is the enabled header parent.
        JSONObject header = post("/api/mdm/delivery_result_map/v1/query_by_exception_type?platform_code=" + type, null);
        assertEquals(parent, header.getJSONObject("content").getLongValue("id"));
        // Other runs may also have enabled configs, so only the presence of this type is checked,
        // not the list size.
        assertTrue(post("/api/mdm/delivery_result_map/v1/query_all_enable", null).getJSONArray("content").stream()
                .anyMatch(o -> type.equals(((JSONObject) o).getString("deliveryExceptionType"))));

        // Items follow the same rules as headers: delete is refused while enabled, is allowed
        // after disable, and keeps the row with is_delete 1.
        assertTrue(post(I + "batch_logic_delete", List.of(item)).getString("message").contains("状态为启用，无法删除"));
        post(I + "batch_disable", List.of(item));
        post(I + "batch_logic_delete", List.of(item));
        assertEquals("3/1", status("mdm_platform_delivery_result_map_item", item));
        // Every log row for the item counts here, with no filter on the operation; the test
        // expects three.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = 'mdm_platform_delivery_result_map_item'",
                Integer.class, item));
    }
}
