/*
 * Drives the logistics company admin and api endpoints over HTTP and checks the results in the
 * database. Before each test it inserts an enabled platform, a company type and an official
 * company, all keyed by one random number n and its base-36 suffix u. Companies saved through save
 * also end their names in u, which is how the after-each hook finds their logs, platform and shop
 * mappings, and rows. The tests cover the status cycle with duplicate checks, the api look-ups for
 * other services, and the paged list with its merged logs.
 */
package com.valsalin.mdm.logistics;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Logistics companies with platform/shop mappings, their look-ups for other services, admin list and logs. */
class LogisticsCompanyTest extends BaseWebTest {

    /**
     * C is the admin prefix; A is the api prefix used by the look-ups for other services.
     */
    static final String C = "/mdm/logistics_company/v1/", A = "/api/mdm/logistics_company/v1/";
    /**
     * One draw between 2^40 and 2^50 yields four consecutive ids, n to n + 3, for the platform,
     * the type, the shop and the official company. n + 5 is used later for a hand-written log row.
     */
    final long n = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50), platformId = n, typeId = n + 1, shopId = n + 2, officialId = n + 3;
    /**
     * u is n written in base 36, 8 to 10 characters long for this range, and it ends every name
     * and code the tests create.
     */
    final String u = Long.toString(n, 36), platformCode = "LP" + u;

    @BeforeEach
    void rows() {
        // Status 2 is the enabled state. The platform name set here reappears in the operate-log
        // text checked in adminListAndLogs.
        jdbc.update("INSERT INTO mdm_platform (id, code, name, status, is_delete) VALUES (?, ?, '物流平台', 2, 0)", platformId, platformCode);
        // The type name 类型 + u is what the detail, page and type look-ups return.
        jdbc.update("INSERT INTO mdm_logistics_company_type (id, logistics_company_type_code, logistics_company_type_name, status, is_delete)"
                + " VALUES (?, ?, ?, '2', 0)", typeId, "WT" + u, "类型" + u);
        // is_official_code 1 makes this the official company that the office look-ups find by
        // third code OT + u and WMS code WT + u. Its name ends in u, so cleanup removes it as
        // well.
        jdbc.update("INSERT INTO mdm_logistics_company (id, logistics_company_name, logistics_code, third_code, wms_official_code, is_official_code, status, is_delete)"
                + " VALUES (?, ?, ?, ?, ?, 1, 2, 0)", officialId, "官方" + u, "OC" + u, "OT" + u, "WT" + u);
    }

    @AfterEach
    void clean() {
        // Every company a test creates, including the official one, has a name ending in u. This
        // subquery is spliced into three deletes, and the logs and mappings are removed before the
        // companies they are selected by.
        String companies = "SELECT id FROM mdm_logistics_company WHERE logistics_company_name LIKE '%" + u + "'";
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_company' AND operate_data_id IN (" + companies + ")");
        jdbc.update("DELETE FROM mdm_logistics_platform WHERE logistics_company_id IN (" + companies + ")");
        jdbc.update("DELETE FROM mdm_logistics_platform_shop WHERE logistics_company_id IN (" + companies + ")");
        jdbc.update("DELETE FROM mdm_logistics_company WHERE logistics_company_name LIKE ?", "%" + u);
        jdbc.update("DELETE FROM mdm_logistics_company_type WHERE id = ?", typeId);
        jdbc.update("DELETE FROM mdm_platform WHERE id = ?", platformId);
    }

    /**
     * Builds one company with one platform mapping and one shop mapping on the test platform. Name
     * and code get u appended and thirdCode is T + code + u, so save("韵达", "YD") gives the third
     * code TYD + u. Returns the raw response, whose content is the new id on success.
     */
    JSONObject save(String name, String code) {
        return post(C + "save_company", Map.of("logisticsCompanyName", name + u, "logisticsCode", code + u, "thirdCode", "T" + code + u,
                "logisticsCompanyTypeId", typeId, "mdmPlatformId", platformId, "mdmPlatformCode", platformCode, "level", 1,
                "logisticsPlatformList", List.of(Map.of("platformId", platformId, "status", 2, "code", "PC" + u, "name", "平台名" + u)),
                "logisticsPlatformShopList", List.of(Map.of("platformId", platformId, "mdmShopId", shopId, "status", 2, "code", "SC" + u, "name", "店铺名" + u))));
    }

    int status(long id) {
        return jdbc.queryForObject("SELECT status FROM mdm_logistics_company WHERE id = ?", Integer.class, id);
    }

    @Test
    void saveEnableDisableDelete() {
        JSONObject saved = save("顺丰", "SF");
        assertEquals("000", saved.getString("code"), saved.toJSONString());
        long id = saved.getLongValue("content");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM mdm_logistics_company WHERE id = ?", id);
        // A save leaves the company in status 1, the state before enabling.
        assertEquals(1, row.get("status"));
        // The setup uses WT + u both as the type code and as the official company's WMS code, and
        // the saved row carries that value.
        assertEquals("WT" + u, row.get("wms_official_code"));
        // The nested lists are stored as child rows: the name comes from the platform mapping and
        // mdm_shop_id from the shop mapping.
        assertEquals("平台名" + u, jdbc.queryForObject("SELECT name FROM mdm_logistics_platform WHERE logistics_company_id = ?", String.class, id));
        assertEquals(shopId, jdbc.queryForObject("SELECT mdm_shop_id FROM mdm_logistics_platform_shop WHERE logistics_company_id = ?", Long.class, id));
        // First the same name with a new code, then a new name with the same code: each is refused
        // on its own field.
        assertTrue(save("顺丰", "SX").getString("message").contains("物流名称[顺丰" + u + "]已存在"));
        assertTrue(save("中通", "SF").getString("message").contains("物流编码[SF" + u + "]已存在"));

        post(C + "batch_enable", List.of(id));
        assertEquals(2, status(id));
        // An enabled company cannot be voided; the message says only the not-yet-enabled state
        // allows it.
        assertTrue(post(C + "batch_logic_delete", List.of(id)).getString("message").contains("状态非未启用，无法作废"));
        post(C + "batch_disable", List.of(id));
        assertEquals(3, status(id));
        // A fresh company, still in status 1, is the one that can be logically deleted.
        long other = save("圆通", "YT").getLongValue("content");
        post(C + "batch_logic_delete", List.of(other));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM mdm_logistics_company WHERE id = ?", Integer.class, other));
        // One save writes three CUSTOM log entries, for the company, its platform mapping and its
        // shop mapping. The enable and disable entries follow, and the list is ordered by log id.
        assertEquals(List.of("物流公司档案保存", "平台物流保存", "店铺物流保存", "物流公司档案启用", "物流公司档案禁用"),
                jdbc.queryForList("SELECT operate_type_desc FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = 'mdm_logistics_company' AND operate_type_code = 'CUSTOM' ORDER BY id", String.class, id));
    }

    @Test
    void lookupsForOtherServices() {
        long id = save("韵达", "YD").getLongValue("content");
        // The company is enabled first, because the info look-up refuses companies in any other
        // state, as checked at the end.
        post(C + "batch_enable", List.of(id));
        String name = "韵达" + u;
        // ask is reused and changed in place: the shop id added below stays in it for the refusal
        // check after disable.
        JSONObject ask = new JSONObject();
        ask.fluentPut("companyId", id).fluentPut("platformCode", platformCode);
        // the platform-level name, the shop-level one where the shop has its own
        assertEquals("平台名" + u, post(A + "query_logistics_company_info", Map.of("jsonData", ask)).getJSONObject("content").getString("logisticsCompanyName"));
        ask.put("mdmShopId", shopId);
        // With mdmShopId, the shop mapping's code SC + u is returned as logisticsCode.
        assertEquals("SC" + u, post(A + "query_logistics_company_info", Map.of("jsonData", ask)).getJSONObject("content").getString("logisticsCode"));
        // The name contains u, so exactly one company matches.
        assertEquals(1, post(A + "query_logistics_company_list", Map.of("jsonData", Map.of("logisticsCompanyName", name))).getJSONArray("content").size());
        assertTrue(post(A + "query_logistics_company_list_by_platform_code?platformCode=" + platformCode, null).getJSONArray("content")
                .stream().anyMatch(o -> ((JSONObject) o).getLongValue("id") == id && ("平台名" + u).equals(((JSONObject) o).getString("logisticsCompanyName"))));
        assertEquals("类型" + u, post(A + "query_logistics_company_detail", Map.of("jsonData", Map.of("id", id))).getJSONObject("content").getString("logisticsCompanyTypeName"));
        // TYD + u is the third code that save built from "YD".
        assertEquals(id, post(A + "query_logistics_company_third_code", Map.of("thirdCode", "TYD" + u)).getJSONObject("content").getLongValue("id"));
        assertEquals(id, post(A + "query_by_name", Map.of("logisticsCompanyName", name)).getJSONObject("content").getLongValue("id"));
        // Both office look-ups return the official company from the setup; the WMS look-up takes
        // its value under the key thirdCode.
        assertEquals(officialId, post(A + "query_office_logistics_company_third_code", Map.of("thirdCode", "OT" + u)).getJSONObject("content").getLongValue("id"));
        assertEquals(officialId, post(A + "query_office_logistics_company_wms_official_code", Map.of("thirdCode", "WT" + u)).getJSONObject("content").getLongValue("id"));
        // Looked up by two ids: the saved company and the official one.
        assertEquals(2, post(A + "query_logistics_company_list_all", Map.of("jsonData", Map.of("ids", List.of(id, officialId)))).getJSONArray("content").size());
        // Found through the platform mapping's code PC + u.
        assertEquals(id, post(A + "query_logistics_company_by_platform_logistics", Map.of("platformCode", platformCode, "mdmPlatformId", platformId,
                "mdmLogisticsPlatformCode", "PC" + u)).getJSONObject("content").getLongValue("id"));
        assertEquals(id, post(A + "query_logistics_by_type", Map.of("jsonData", Map.of("logisticsCompanyTypeId", typeId, "mdmPlatformCode", platformCode)))
                .getJSONObject("content").getLongValue("id"));
        assertEquals(List.of("类型" + u), post(A + "query_logistics_company_type", Map.of("jsonData", Map.of("logisticsCompanyTypeName", "类型" + u)))
                .getJSONArray("content").stream().map(o -> ((JSONObject) o).getString("logisticsCompanyTypeName")).toList());
        JSONObject byPlatform = new JSONObject(Map.of("logisticsCompanyId", id, "mdmPlatformId", platformId));
        JSONArray platforms = post(A + "query_logistics_company_platform", Map.of("jsonData", byPlatform)).getJSONArray("content");
        // The platform rows expose the mapping code under thirdCode.
        assertEquals("PC" + u, platforms.getJSONObject(0).getString("thirdCode"));
        assertEquals(platformCode, post(A + "query_logistics_company_platform_by_id", Map.of("jsonData", byPlatform)).getJSONObject("content").getString("mdmPlatformCode"));

        // rules: a company that is not enabled, a platform without mapping, a missing third code
        post(C + "batch_disable", List.of(id));
        // After disable, the same ask, shop id included, is refused as not enabled.
        assertTrue(post(A + "query_logistics_company_info", Map.of("jsonData", ask)).getString("message").contains("当前非启用状态"));
        // An empty body is refused with the message that the third code is required.
        assertTrue(post(A + "query_logistics_company_third_code", Map.of()).getString("message").contains("第三方编码不能为空"));
    }

    @Test
    void adminListAndLogs() {
        long id = save("申通", "ST").getLongValue("content");
        // Searches the logistics_code column for ST + u, which only this run's company has.
        JSONObject page = post(C + "query_page", Map.of("pageIndex", 1, "pageSize", 10,
                "searchCondition", List.of(Map.of("columnName", "logistics_code", "searchValue", "ST" + u))));
        assertEquals(1, page.getJSONObject("content").getIntValue("total"), page.toJSONString());
        assertEquals("类型" + u, page.getJSONObject("content").getJSONArray("records").getJSONObject(0).getString("logisticsCompanyTypeName"));
        // The business log holds the company's own rows; its total is the base for the operate-log
        // count below.
        JSONObject logs = post(C + "query_business_log", Map.of("tableName", "mdm_logistics_company", "dataId", id)).getJSONObject("content");
        assertTrue(logs.getJSONArray("records").stream().anyMatch(o -> "物流公司档案保存".equals(((JSONObject) o).getString("operateTypeDesc"))));
        long platformRow = jdbc.queryForObject("SELECT id FROM mdm_logistics_platform WHERE logistics_company_id = ?", Long.class, id);
        // A log row for the platform child row is written by hand under id n + 5, an id none of
        // the setup rows use.
        jdbc.update("INSERT INTO mdm_log (id, operate_data_id, operate_type_desc, operate_table_name, is_delete) VALUES (?, ?, '主表修改', 'mdm_logistics_platform', 0)",
                n + 5, platformRow);
        JSONObject operate = post(C + "query_operate_log", Map.of("id", id, "pageNum", 1, "pageSize", 20));
        JSONArray records = operate.getJSONObject("content").getJSONArray("records");
        // The operate log returns the company's logs plus the child-table row, hence total + 1.
        assertEquals(logs.getIntValue("total") + 1, records.size(), operate.toJSONString());
        // The hand-written row comes first, with its description turned into a child-table edit
        // that names the platform from the setup.
        assertEquals("子表修改, 平台名称: 物流平台", records.getJSONObject(0).getString("operateTypeDesc"));
        // clean only removes logs on mdm_logistics_company, so this row is deleted here.
        jdbc.update("DELETE FROM mdm_log WHERE id = ?", n + 5);
    }
}
