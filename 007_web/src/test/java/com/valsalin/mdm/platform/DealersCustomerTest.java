/*
 * Covers dealer customers through the service-facing save, batch and query endpoints, the admin
 * status and relation batches, and Excel import. Each test starts from a platform, a division and
 * a stub customer in CUSTOMERS linked to both. Rows are inserted either through the endpoints or
 * directly with chosen status and relation values. Assertions read mdm_dealers_customer back and
 * compare the stored status, relation_status and bill_handle_status codes and the copied customer
 * fields.
 */
package com.valsalin.mdm.platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.*;

import static com.valsalin.stubs.data.StubDataStore.CUSTOMERS;
import static org.junit.jupiter.api.Assertions.*;

/** Dealer customers. */
class DealersCustomerTest extends PlatformTestBase {

    @BeforeEach
    void masterData() {
        // Status 2 is the value batch_enable writes in these tests. The platform is created
        // enabled.
        row("mdm_platform", "id", n, "code", "P" + n, "name", "平台" + n, "status", 2);
        row("mdm_cause_dept", "id", n + 1, "code", "CD" + n, "name", "事业部" + n, "is_cause_dept", 1, "status", "2");
        // The stub customer has code CC, third code TC, and links to the platform and division
        // above. Saves naming it copy these fields.
        stubData.add(CUSTOMERS, Map.of("id", n + 7, "customerCode", "CC" + n, "customerName", "客户" + n, "thirdCustomerCode",
                "TC" + n, "mdmPlatformId", n, "mdmPlatformCode", "P" + n, "mdmPlatformName", "平台" + n,
                "mdmDepartmentId", n + 1, "mdmDepartmentName", "事业部" + n, "cusEnableStatus", 2));
        after(() -> stubData.remove(CUSTOMERS, r -> r.getLongValue("id") == n + 7));
        // Every dealer row in these tests uses this platform, so one delete covers rows that
        // endpoints create.
        deleteAfter("mdm_dealers_customer", "platform_id", n);
    }

    /**
     * Mutable, so tests can add a customer code or id, or remove required keys.
     */
    private Map<String, Object> dto(String dealers) {
        return new HashMap<>(Map.of("platformId", n, "platformCode", "P" + n, "platformName", "平台" + n,
                "dealers", dealers, "mdmDivisionId", n + 1, "mdmDivisionName", "事业部" + n));
    }

    private Map<String, Object> stored(Object id) {
        return one("SELECT * FROM mdm_dealers_customer WHERE id = ?", id);
    }

    private long dealer(long id, int status, String relation) {
        return row("mdm_dealers_customer", "id", id, "platform_id", n, "platform_code", "P" + n, "dealers", "D" + id,
                "mdm_division_id", n + 1, "status", status, "relation_status", relation);
    }

    @Test
    void saveAndQueryForOtherServices() {
        // On save the new id is returned as the content.
        long id = post("/api/mdm/platform_dealers_customer/v1/save", Map.of("jsonData", dto("甲" + n))).getLongValue("content");
        Map<String, Object> row = stored(id);
        // A new row with no customer starts at status 1, relation "0" and bill handling "1".
        assertEquals(1, row.get("status"));
        assertEquals("0", row.get("relation_status"));
        assertEquals("1", row.get("bill_handle_status"));
        // The same dealers name on the same platform is refused.
        assertTrue(post("/api/mdm/platform_dealers_customer/v1/save", Map.of("jsonData", dto("甲" + n))).getString("desc").contains("已存在"));
        Map<String, Object> bare = dto("戊" + n);
        bare.remove("platformId");
        bare.remove("mdmDivisionId");
        // Both required fields are reported, platform first. No row is saved, so "戊" can still be
        // saved in the batch below.
        assertEquals(List.of("平台档案不能为空", "所属事业部不能为空"), broken("/api/mdm/platform_dealers_customer/v1/save", Map.of("jsonData", bare)));

        // a named customer is checked against the customer centre and its data wins
        Map<String, Object> linked = dto("乙" + n);
        linked.put("dealersCustomerCode", "CC" + n);
        long linkedId = post("/api/mdm/platform_dealers_customer/v1/save", Map.of("jsonData", linked)).getLongValue("content");
        row = stored(linkedId);
        // The code CC resolves to the stub customer n+7. Its third code is copied, relation
        // becomes "1" and bill handling becomes "3".
        assertEquals(n + 7, ((Number) row.get("dealers_customer_id")).longValue());
        assertEquals("TC" + n, row.get("third_customer_code"));
        assertEquals("1", row.get("relation_status"));
        assertEquals("3", row.get("bill_handle_status"));
        Map<String, Object> unknown = dto("丙" + n);
        unknown.put("dealersCustomerCode", "NONE" + n);
        // A code absent from the customer stub is refused.
        assertTrue(post("/api/mdm/platform_dealers_customer/v1/save", Map.of("jsonData", unknown)).getString("desc").contains("没有在客户档案中维护"));

        // batch save: a row whose customer is not found by its dealer name is dropped
        Map<String, Object> matching = dto("TC" + n), stranger = dto("丁" + n);
        // Both rows name the customer n+7, but only "TC"+n equals its thirdCustomerCode. "丁" is
        // dropped, while "戊" without a customer id is saved.
        matching.put("dealersCustomerId", n + 7);
        stranger.put("dealersCustomerId", n + 7);
        assertEquals("000", post("/api/mdm/platform_dealers_customer/v1/batchSave",
                Map.of("jsonData", List.of(stranger, matching, dto("戊" + n)))).getString("code"));
        JSONArray all = post("/api/mdm/platform_dealers_customer/v1/queryByCondition", Map.of("jsonData", Map.of("platformId", n)))
                .getJSONArray("content");
        // Sorted by code point, the Latin "TC" comes first, followed by 乙, 戊 and 甲 (U+4E59 <
        // U+620A < U+7532).
        assertEquals(List.of("TC" + n, "乙" + n, "戊" + n, "甲" + n), all.stream().map(o -> ((JSONObject) o).getString("dealers")).sorted().toList());

        // the customer moves: rows linked to it follow
        stubData.update(CUSTOMERS, r -> r.getLongValue("id") == n + 7, r -> r.put("thirdCustomerCode", "NEW" + n));
        // The body lists customer ids. Rows linked to n+7 pick up the changed third code, and the
        // division code is filled from mdm_cause_dept.
        assertEquals("000", post("/api/mdm/platform_dealers_customer/v1/batchUpdate", List.of(n + 7)).getString("code"));
        assertEquals("NEW" + n, stored(linkedId).get("third_customer_code"));
        assertEquals("CD" + n, stored(linkedId).get("mdm_division_code"));
    }

    @Test
    void maintainStatusesAndRelation() {
        // a starts at status 1 and b at status 2.
        long a = dealer(n + 10, 1, "0"), b = dealer(n + 11, 2, "0");
        JSONObject enabled = post("/mdm/platform_dealers_customer/v1/batch_enable", List.of(a, b)).getJSONObject("content");
        // Only a moves to 2. b, already at 2, is reported in errorIds.
        assertEquals(1, enabled.getIntValue("successTotal"));
        assertEquals(List.of(b), enabled.getJSONArray("errorIds").toJavaList(Long.class));
        assertEquals(2, stored(a).get("status"));
        post("/mdm/platform_dealers_customer/v1/batch_disable", List.of(a));
        assertEquals(3, stored(a).get("status"));
        // The disabled a (status 3) cannot be logically deleted. c at status 1 can.
        assertEquals(1, post("/mdm/platform_dealers_customer/v1/batch_logic_delete", List.of(a))
                .getJSONObject("content").getIntValue("errorTotal"));
        long c = dealer(n + 12, 1, "0");
        post("/mdm/platform_dealers_customer/v1/batch_logic_delete", List.of(c));
        assertEquals(1, stored(c).get("is_delete"));

        long d = dealer(n + 13, 1, "0"), related = dealer(n + 14, 1, "1");
        // Of d (relation "0"), related (relation "1") and b, only d gets linked.
        JSONObject relation = post("/mdm/platform_dealers_customer/v1/batch_relation", Map.of("ids", List.of(d, related, b),
                "dealersCustomerId", n + 7, "dealersCustomerCode", "CC" + n, "mdmPlatformId", n, "mdmDepartmentId", n + 1))
                .getJSONObject("content");
        assertEquals(1, relation.getIntValue("successTotal"), relation.toJSONString());
        Map<String, Object> row = stored(d);
        assertEquals(n + 7, ((Number) row.get("dealers_customer_id")).longValue());
        assertEquals("1", row.get("relation_status"));
        assertEquals("3", row.get("bill_handle_status"));
        // The row already at relation "1" keeps no customer id.
        assertNull(stored(related).get("dealers_customer_id"));
    }

    @Test
    void excelImport() throws Exception {
        String[] header = {"platformCode", "mdmDivisionName", "dealers"};
        Object[] ok = {"P" + n, "事业部" + n, "导入" + n};
        // Two identical rows make the import report a duplicate on the first result.
        JSONArray twice = importXlsx("mdmDealersCustomerImportBiz", "t", "t", header, ok, ok);
        assertTrue(twice.getJSONObject(0).getString("errorMsg").contains("重复"), twice.toJSONString());
        JSONArray badPlatform = importXlsx("mdmDealersCustomerImportBiz", "t", "t", header, ok, new Object[]{"X" + n, "事业部" + n, "z"});
        assertTrue(badPlatform.getJSONObject(0).getString("errorMsg").contains("平台编码不存在"));
        // Neither rejected file saved anything, not even its valid row.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_dealers_customer WHERE platform_id = ?", Integer.class, n));

        JSONArray errors = importXlsx("mdmDealersCustomerImportBiz", "t", "t", header, ok, new Object[]{"P" + n, "事业部" + n, "二" + n});
        assertEquals(0, errors.size(), errors.toJSONString());
        // The division code is filled from the division name given in the file, and the row starts
        // at status 1.
        Map<String, Object> row = one("SELECT * FROM mdm_dealers_customer WHERE dealers = ?", "导入" + n);
        assertEquals(n, ((Number) row.get("platform_id")).longValue());
        assertEquals("CD" + n, row.get("mdm_division_code"));
        assertEquals(1, row.get("status"));
    }
}
