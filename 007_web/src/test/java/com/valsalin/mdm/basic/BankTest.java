/*
 * Checks the bank endpoints, both the /api path for other services and the admin paths, against
 * rows inserted straight into mdm_bank and mdm_bank_branch. Each instance picks a random id
 * between 2^40 and 2^50 and uses id to id+2 for its rows. cleanUp can therefore delete exactly
 * that range, plus the branches whose bank equals this instance's bank name.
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

/** Banks for other services, bank list/removal and bank branch pages for the admin screen. */
class BankTest extends BaseWebTest {

    private final long id = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    private final String bank = "BANK" + id;

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_bank WHERE id BETWEEN ? AND ?", id, id + 2);
        jdbc.update("DELETE FROM mdm_bank_branch WHERE bank = ?", bank);
    }

    @Test
    void getByIdForOtherServices() {
        jdbc.update("INSERT INTO mdm_bank (id, type, is_delete) VALUES (?, 2, 0)", id);
        JSONObject answer = post("/api/mdm/bank/v1/get_by_id?id=" + id, null);
        assertEquals("000", answer.getString("code"));
        // The content carries only id and type, as a map of exactly those two entries.
        assertEquals(Map.of("id", id, "type", 2), answer.getJSONObject("content").getInnerMap());
        // An id with no row still gets an answer, with no content.
        assertNull(post("/api/mdm/bank/v1/get_by_id?id=" + (id + 9), null).get("content"));
    }

    @Test
    void listByTypeWidensToType3AndRemoves() {
        for (int i = 0; i < 3; i++) {
            jdbc.update("INSERT INTO mdm_bank (id, type, is_delete) VALUES (?, ?, 0)", id + i, i + 1);
        }
        List<Long> found = post("/mdm/bank/v1/get_by_param", Map.of("type", 1)).getJSONArray("content")
                .toJavaList(JSONObject.class).stream().map(b -> b.getLong("id")).filter(b -> b >= id && b <= id + 2).toList();
        // Types 1, 2 and 3 go to id, id+1 and id+2. A query for type 1 returns id and id+2, so it
        // also takes in type 3 rows. Rows from other data are kept out by the id-range filter.
        assertEquals(List.of(id, id + 2), found.stream().sorted().toList());
        assertEquals("000", post("/mdm/bank/v1/remove_by_ids", List.of(id, id + 1)).getString("code"));
        // remove_by_ids deletes the rows outright: only id+2 is left in the table.
        assertEquals(List.of(id + 2), jdbc.queryForList("SELECT id FROM mdm_bank WHERE id BETWEEN ? AND ?", Long.class, id, id + 2));
    }

    @Test
    void bankBranchPage() {
        for (int i = 0; i < 3; i++) {
            jdbc.update("INSERT INTO mdm_bank_branch (id, account, bank, address, is_delete) VALUES (?, ?, ?, 'addr', 0)",
                    id + i, "AC" + i, bank + (i == 2 ? "X" : ""));
        }
        // Two of the three branches have exactly this bank name and the third has an X appended. A
        // total of 3 shows the bank filter is not an exact match. Page 2 with a size of 2 holds
        // the one remaining row.
        JSONObject page = post("/mdm/mdm_bank_branch/v1/select_page",
                Map.of("bank", bank, "account", "AC", "pageNum", 2, "pageSize", 2)).getJSONObject("content");
        assertEquals(3, page.getLongValue("total"));
        assertEquals(2, page.getLongValue("pageNum"));
        assertEquals(1, page.getJSONArray("data").size());
        // The X branch does not equal the bank name, so the bank filter in cleanUp would miss it;
        // deleting the id range here covers all three.
        jdbc.update("DELETE FROM mdm_bank_branch WHERE id BETWEEN ? AND ?", id, id + 2);
    }
}
