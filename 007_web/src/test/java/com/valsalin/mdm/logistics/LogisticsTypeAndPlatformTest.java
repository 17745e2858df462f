/*
 * Drives the logistics company type endpoints and the company-to-platform and
 * company-to-platform-shop mapping endpoints over HTTP, checking the results against the database.
 * Each test instance draws a random n between 2^40 and 2^50. n is used as the platform id and n+1
 * as the company id, and the base-36 form of n is a suffix for codes and names, so rows from
 * different runs are unlikely to clash. rows() seeds the platform and the company before each
 * test, and clean() removes everything the tests may have written. The batch and message helpers
 * read the result shape shared by the enable, disable and delete processors.
 */
package com.valsalin.mdm.logistics;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.mdm.common.MdmRedisKeyConstants;
import com.valsalin.mdm.service.util.RedisSlaverUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Logistics company types with their batch processors, and company ↔ platform / platform-shop mappings. */
class LogisticsTypeAndPlatformTest extends BaseWebTest {

    /**
     * T prefixes the company type endpoints and P prefixes the platform mapping endpoints.
     */
    static final String T = "/mdm/logistics_company_type/v1/", P = "/mdm/logistics_platform/v1/";
    /**
     * Other ids come from the same n: n+2 is a shop mapping row and n+9 is an id that is never
     * inserted.
     */
    final long n = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50), platformId = n, companyId = n + 1;
    /**
     * Base 36 shortens the suffix; for example, n = 36 would give "10".
     */
    final String u = Long.toString(n, 36);

    @BeforeEach
    void rows() {
        jdbc.update("INSERT INTO mdm_platform (id, code, name, status, is_delete) VALUES (?, ?, '映射平台', 2, 0)", platformId, "MP" + u);
        jdbc.update("INSERT INTO mdm_logistics_company (id, logistics_company_name, logistics_code, is_official_code, status, is_delete)"
                + " VALUES (?, ?, ?, 0, 2, 0)", companyId, "极兔" + u, "JT" + u);
    }

    @AfterEach
    void clean() {
        // Log rows and mapping rows that point at the company go first, and the company row goes
        // after them.
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_company' AND operate_data_id = ?", companyId);
        jdbc.update("DELETE FROM mdm_logistics_platform WHERE logistics_company_id = ?", companyId);
        jdbc.update("DELETE FROM mdm_logistics_platform_shop WHERE logistics_company_id = ?", companyId);
        jdbc.update("DELETE FROM mdm_logistics_company WHERE id = ?", companyId);
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_company_type' AND operate_data_id IN"
                + " (SELECT id FROM mdm_logistics_company_type WHERE logistics_company_type_code = ?)", "TC" + u);
        jdbc.update("DELETE FROM mdm_logistics_company_type WHERE logistics_company_type_code = ?", "TC" + u);
        jdbc.update("DELETE FROM mdm_platform WHERE id = ?", platformId);
    }

    /**
     * Posts {"ids": [id]} to logistics_company_type_<processor>_biz, where the tests use enable,
     * disable and delete as the processor.
     */
    JSONObject batch(String processor, long id) {
        return post(T + "logistics_company_type_" + processor + "_biz", Map.of("ids", List.of(id)));
    }

    /**
     * Takes the first per-item error, so it assumes the response has at least one entry in
     * errorMessageList.
     */
    String message(JSONObject answer) {
        return answer.getJSONObject("content").getJSONArray("errorMessageList").getJSONObject(0).getString("message");
    }

    @Test
    void typeSaveListEnableDisableDelete() throws Exception {
        JSONObject saved = post(T + "save_company", Map.of("logisticsCompanyTypeName", "快递" + u, "logisticsCompanyTypeCode", "TC" + u, "status", "2"));
        long id = saved.getLongValue("content");
        assertEquals("1", jdbc.queryForObject("SELECT status FROM mdm_logistics_company_type WHERE id = ?", String.class, id));
        Map<String, String> byName = Map.of("logisticsCompanyTypeName", "快递" + u);
        // Before enabling, a search by name finds nothing.
        assertEquals(0, post(T + "query_all_logistics_company_list", byName).getJSONArray("content").size());

        JSONObject enabled = batch("enable", id);
        assertEquals(1, enabled.getJSONObject("content").getIntValue("successTotal"), enabled.toJSONString());
        assertEquals("TC" + u, post(T + "query_all_logistics_company_list", byName).getJSONArray("content").getJSONObject(0).getString("logisticsCompanyTypeCode"));
        // Passing the id makes this an update; the code stays the same and only the name changes.
        post(T + "save_company", Map.of("id", id, "logisticsCompanyTypeName", "快运" + u, "logisticsCompanyTypeCode", "TC" + u));
        assertEquals("快运" + u, jdbc.queryForObject("SELECT logistics_company_type_name FROM mdm_logistics_company_type WHERE id = ?", String.class, id));

        // error items: wrong state, missing record, a record another operator holds
        assertEquals("物流已启用，启用失败!", message(batch("enable", id)));
        // Deleting an enabled type fails for the whole request, which is why the reason is read
        // from desc and not from a per-item error.
        assertEquals("只有未启用状态才可以删除", batch("delete", id).getString("desc"));
        // The id n+9 was never inserted, so the processor reports a missing record.
        assertEquals("当前记录不存在", message(batch("delete", n + 9)));
        // Takes the same Redis lock the processor takes for this id. With a zero wait the lock
        // must be free, and the test fails if it cannot get it.
        RedisReentrantLock lock = RedisSlaverUtil.getReentrantLock(MdmRedisKeyConstants.getMdmLogisticsCompanyIdKey(id));
        assertTrue(lock.tryLock(0, TimeUnit.MILLISECONDS));
        try {
            JSONObject busy = batch("disable", id);
            assertEquals(1, busy.getJSONObject("content").getIntValue("errorTotal"));
            assertEquals("当前单据正在被操作", message(busy));
        } finally {
            lock.unlock();
        }
        batch("disable", id);
        assertEquals("3", jdbc.queryForObject("SELECT status FROM mdm_logistics_company_type WHERE id = ?", String.class, id));
        assertEquals(0, batch("delete", id).getJSONObject("content").getIntValue("errorTotal"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_logistics_company_type WHERE id = ? AND is_delete = 0", Integer.class, id));
    }

    @Test
    void platformAndShopMappings() {
        JSONObject saved = post(P + "save", Map.of("logisticsCompanyId", companyId, "platformId", platformId, "code", "JTP" + u, "name", "平台极兔", "status", 3));
        long id = saved.getLongValue("content");
        assertEquals(2, jdbc.queryForObject("SELECT status FROM mdm_logistics_platform WHERE id = ?", Integer.class, id));
        JSONObject page = post(P + "query_paging_list", Map.of("logisticsCompanyId", companyId, "pageNum", 1, "pageSize", 10));
        assertEquals(1, page.getJSONObject("content").getIntValue("total"), page.toJSONString());
        assertEquals("映射平台", page.getJSONObject("content").getJSONArray("records").getJSONObject(0).getString("platformName"));
        // This endpoint takes the company id as a query parameter and no body.
        assertEquals("JTP" + u, post(P + "query_list_by_company_id?logisticsCompanyId=" + companyId, null).getJSONArray("content").getJSONObject(0).getString("code"));

        // batch save by company name: a pair already mapped rolls back the whole batch
        Map<String, Object> batch = Map.of("platformCode", "MP" + u, "infoList", List.of(Map.of("companyName", "极兔" + u, "code", "B" + u, "name", "批量")));
        assertTrue(post(P + "batch_save", batch).getString("message").contains("已存在"));
        // Removing the existing mapping lets the same batch go through; a code of "000" marks
        // success.
        post(P + "delete_logistics_platform", List.of(id));
        assertEquals("000", post(P + "batch_save", batch).getString("code"));
        assertEquals(List.of("B" + u), jdbc.queryForList("SELECT code FROM mdm_logistics_platform WHERE logistics_company_id = ? AND is_delete = 0", String.class, companyId));
        // A platform code that matches no platform row is refused before any mapping is written.
        assertTrue(post(P + "batch_save", Map.of("platformCode", "none" + u, "infoList", batch.get("infoList"))).getString("message").contains("平台档案不存在"));

        // The shop mapping is inserted directly, with shop id 77 and row id n+2, so that the query
        // and delete endpoints have a row to work on.
        jdbc.update("INSERT INTO mdm_logistics_platform_shop (id, code, name, logistics_company_id, status, platform_id, mdm_shop_id, is_delete)"
                + " VALUES (?, 'S1', '店铺极兔', ?, 2, ?, 77, 0)", n + 2, companyId, platformId);
        assertEquals(77L, post(P + "query_logistics_shop_list_by_company_id?logisticsCompanyId=" + companyId, null).getJSONArray("content").getJSONObject(0).getLongValue("mdmShopId"));
        post(P + "delete_logistics_platform_shop", List.of(n + 2));
        assertEquals(0, post(P + "query_logistics_shop_list_by_company_id?logisticsCompanyId=" + companyId, null).getJSONArray("content").size());
        assertEquals(List.of("平台物流删除", "店铺物流删除"), jdbc.queryForList("SELECT operate_type_desc FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = 'mdm_logistics_company' ORDER BY id", String.class, companyId));
        // An empty id list is refused.
        assertTrue(post(P + "delete_logistics_platform", List.of()).getString("message").contains("id不能为空"));
    }
}
