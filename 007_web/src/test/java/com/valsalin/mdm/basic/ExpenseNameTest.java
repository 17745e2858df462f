/*
 * Covers expense names end to end: admin saves, edits, status changes and deletes, and the /api
 * queries by ids, by name, by detail and by filter. save wraps its fields in jsonData and adds an
 * id only for an edit, while status passes the change type as a query parameter. A saved record
 * has status 1, then 2 once enabled and 3 once disabled; the /api ids query returns it only after
 * it is enabled. A second test seeds a row under seedId to check that edits to it are refused.
 */
package com.valsalin.mdm.basic;

import cn.hutool.core.date.DateUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Expense names maintained by the admin screen and queried by other services. */
class ExpenseNameTest extends BaseWebTest {

    private final String name = "费" + ThreadLocalRandom.current().nextLong(1L << 40);
    private final long seedId = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);

    @AfterEach
    void cleanUp() {
        // Log rows are deleted through the ids of this instance's names before the names
        // themselves, because those ids can no longer be found once the rows are gone.
        List<Long> ids = jdbc.queryForList("SELECT id FROM mdm_expense_name WHERE expense_name LIKE ? OR id = ?", Long.class, name + "%", seedId);
        ids.forEach(id -> jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ?", id));
        jdbc.update("DELETE FROM mdm_expense_name WHERE expense_name LIKE ? OR id = ?", name + "%", seedId);
    }

    private JSONObject save(Long id, String expenseName, String receivePayment) {
        // Copied into a HashMap because a Map.of map is immutable and an edit must add its id.
        Map<String, Object> dto = new HashMap<>(Map.of("expenseName", expenseName, "receivePayment", receivePayment, "taxRate", "1"));
        if (id != null) {
            dto.put("id", id);
        }
        return post("/mdm/expense_name/v1/save_expense_name", Map.of("jsonData", dto));
    }

    private JSONObject status(List<Long> ids, String type) {
        return post("/mdm/expense_name/v1/update_status_expense_name?type=" + type, Map.of("ids", ids));
    }

    @Test
    void maintainAndQuery() {
        // The name is stored trimmed, with status 1.
        Long id = save(null, " " + name + " ", "1").getLong("content");
        Map<String, Object> row = jdbc.queryForMap("SELECT expense_name, expense_code, status FROM mdm_expense_name WHERE id = ?", id);
        assertEquals(name, row.get("expense_name"));
        assertEquals("1", row.get("status"));
        // The generated code is FY, then the current year and month as six digits, then a
        // four-digit number.
        assertTrue(((String) row.get("expense_code")).matches("FY" + DateUtil.format(new java.util.Date(), "yyyyMM") + "\\d{4}"), row.toString());
        // The same name is refused even with a different receivePayment, so the name alone must be
        // unique.
        assertTrue(save(null, name, "2").getString("message").contains("费用名称已存在"));
        // Editing the record's own id with a new name succeeds and writes exactly one edit log
        // row.
        assertEquals("000", save(id, name + "改", "2").getString("code"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_type_desc = '费用名称编辑'", Integer.class, id));
        // an edit may not take the name another record already uses
        Long other = save(null, name + "乙", "1").getLong("content");
        assertTrue(save(other, name + "改", "1").getString("message").contains("费用名称已存在"));

        // While the record is still at status 1, the ids query leaves it out.
        assertTrue(post("/api/mdm/expense_name/v1/query_by_expense_name_ids", Map.of("ids", List.of(id))).getJSONArray("content").isEmpty());
        assertEquals("000", status(List.of(id), "enable").getString("code"));
        JSONObject detail = post("/api/mdm/expense_name/v1/query_expense_name_detail", Map.of("jsonData", Map.of("id", id))).getJSONObject("content");
        // After enabling, the detail shows status 2 and the edited name.
        assertEquals(Map.of("2", name + "改"), Map.of(detail.getString("status"), detail.getString("expenseName")));
        assertEquals(List.of(id), post("/api/mdm/expense_name/v1/query_by_expense_name_ids", Map.of("ids", List.of(id)))
                .getJSONArray("content").toJavaList(JSONObject.class).stream().map(e -> e.getLong("id")).toList());
        assertEquals(id, post("/api/mdm/expense_name/v1/query_expense_name_by_name", Map.of("expenseName", name + "改"))
                .getJSONObject("content").getLong("id"));
        // The list filter matches on the edited name together with receivePayment 2, the value
        // that the edit set.
        assertEquals(1, post("/api/mdm/expense_name/v1/query_expense_name_list",
                Map.of("jsonData", Map.of("expenseName", name + "改", "receivePayment", "2"))).getJSONArray("content").size());

        // An enabled record cannot be deleted. Disabling moves it to 3, and a second disable of a
        // status 3 record is refused.
        assertTrue(post("/mdm/expense_name/v1/delete_expense_name", Map.of("ids", List.of(id))).getString("message").contains("才可以删除"));
        assertEquals("000", status(List.of(id), "disable").getString("code"));
        assertEquals("3", jdbc.queryForObject("SELECT status FROM mdm_expense_name WHERE id = ?", String.class, id));
        assertTrue(status(List.of(id), "disable").getString("message").contains("才可以停用"));
    }

    @Test
    void seededNamesKeptAndOnlyNotEnabledDeleted() {
        jdbc.update("INSERT INTO mdm_expense_name (id, expense_name, receive_payment, status, is_delete) VALUES (?, '应收货款', '1', '1', 0)", seedId);
        // Edits of this seeded row are refused whether its name or its receivePayment changes,
        // each with its own message.
        assertTrue(save(seedId, "应收货款X", "1").getString("message").contains("初始化数据费用名称不可修改"));
        assertTrue(save(seedId, "应收货款", "2").getString("message").contains("初始化数据应收付不可修改"));

        Long id = save(null, name, "1").getLong("content");
        // A status 1 record can be deleted; the delete is soft and sets is_delete to 1.
        assertEquals("000", post("/mdm/expense_name/v1/delete_expense_name", Map.of("ids", List.of(id))).getString("code"));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM mdm_expense_name WHERE id = ?", Integer.class, id));
        // The soft-deleted record counts as not found for status changes, and the detail query
        // returns content without an id.
        assertTrue(status(List.of(id), "enable").getString("message").contains("费用名称不存在"));
        assertNull(post("/api/mdm/expense_name/v1/query_expense_name_detail", Map.of("jsonData", Map.of("id", id))).getJSONObject("content").get("id"));
    }
}
