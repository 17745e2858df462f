/*
 * Tests salesman maintenance, the salesman and salesman-brand lookups other services call,
 * customer hand-over, a quit-notice job and the brand director lookup. Each test starts from a
 * fresh business unit with one department under it in mdm_cause_dept, plus one brand in the stub
 * brand store. Salesmen are either created through the admin endpoints or written straight into
 * the table by seedSalesman. All ids derive from one random unit number, so clean removes by them,
 * taking logs and brand links before salesmen. loginUser is overridden so that one test can sign
 * in as a customer.
 */
package com.valsalin.mdm.salesman;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.stubs.data.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

class SalesmanTest extends BaseWebTest {

    /**
     * Reset before each test: dept is the unit's one child department and brand the stub brand id.
     */
    long unit, dept, brand;
    String phone;

    @BeforeEach
    void data() {
        unit = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        dept = unit + 1;
        brand = unit + 2;
        // 139 plus the unit's last eight digits, zero-padded, e.g. unit 1234567890 gives
        // 13934567890.
        phone = String.format("139%08d", unit % 100_000_000L);
        // The unit row has parent 0 and is_cause_dept 1; the department has the unit as parent and
        // 0; both have status '2'.
        jdbc.update("insert into mdm_cause_dept(id, parent_id, code, name, status, is_cause_dept, is_delete) values (?,0,?,?,'2',1,0),(?,?,?,?,'2',0,0)",
                unit, "U" + unit, "事业部" + unit, dept, unit, "D" + unit, "销售部" + unit);
        // Status 2 is the brand status the brand queries below treat as in force.
        stubData.add(StubDataStore.BRANDS, Map.of("id", brand, "code", "B" + brand, "name", "品牌" + brand, "status", 2));
    }

    @AfterEach
    void clean() {
        // Log rows are found through the salesmen of both departments, so they must go before
        // those salesmen.
        jdbc.update("delete from mdm_log where operate_table_name = 'mdm_salesman' and operate_data_id in (select id from mdm_salesman where mdm_cause_dept_id in (?,?))", dept, dept + 1);
        jdbc.update("delete from mdm_salesman_brand where mdm_salesman_id in (select id from mdm_salesman where mdm_cause_dept_id = ?)", dept);
        jdbc.update("delete from mdm_salesman where mdm_cause_dept_id = ?", dept);
        // dept + 1 is created by the department-change test.
        jdbc.update("delete from mdm_salesman where mdm_cause_dept_id = ?", dept + 1);
        jdbc.update("delete from mdm_cause_dept where id in (?,?,?)", unit, dept, dept + 1);
        // brand + 1 is added by the salesman-brand tests.
        stubData.remove(StubDataStore.BRANDS, r -> r.getLongValue("id") == brand || r.getLongValue("id") == brand + 1);
        stubData.remove(StubDataStore.CUSTOMER_SALESMEN, r -> r.getLongValue("psBrandId") == brand);
        stubData.remove(StubDataStore.CUSTOMERS, r -> r.getLongValue("id") == unit);
        stubData.remove(StubDataStore.STORES, r -> r.getLongValue("id") == unit);
        // Messages are matched by the template code the quit-notice test configures.
        stubData.remove(StubDataStore.MESSAGES, r -> "QUIT" .equals(r.getString("msgCode")));
        jdbc.update("delete from mdm_user where id = ?", unit);
        // The config rows reuse the unit and dept numbers as ids.
        jdbc.update("delete from mdm_system_config where id in (?,?)", unit, dept);
    }

    private JSONObject salesman(String phone) {
        // Base payload for a new salesman in dept; copied into a HashMap so callers can fluentPut
        // more fields.
        return new JSONObject(new java.util.HashMap<>(Map.of("name", "张三", "post", "0", "phone", phone, "causeDeptId", dept, "oaDingdingCode", "DD" + phone,
                "sex", "1", "thirdPlatformCode", "TP" + phone)));
    }

    @Test
    void maintainSalesman() {
        JSONObject saved = post("/mdm/salesman/v1/save_salesman", salesman(phone));
        assertEquals("000", saved.getString("code"), saved.toJSONString());
        // content holds the new salesman's id.
        long id = saved.getLongValue("content");
        Map<String, Object> row = jdbc.queryForMap("select * from mdm_salesman where id = ?", id);
        // The generated code is YW followed by eleven digits.
        assertTrue(((String) row.get("code")).matches("YW\\d{4}\\d{7}"), row.toString());
        // A new salesman starts with status 1.
        assertEquals("1", row.get("status"));
        assertEquals("销售部" + unit, row.get("mdm_cause_dept_name"));
        // The phone isn't stored as sent; tomin_phone keeps the first three and last four digits,
        // e.g. 13934567890 gives 139****7890.
        assertNotEquals(phone, row.get("phone"));
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), row.get("tomin_phone"));

        // no brand, no enabling
        JSONObject enable = new JSONObject(Map.of("salesmanStatus", "2", "salesmanIds", List.of(id)));
        assertTrue(post("/mdm/salesman/v1/update_status_salesman", enable).getString("message").contains("没有负责的品牌"));

        // isFullBrand 0 with brandIds gives the salesman just this brand, and the link row takes
        // its name from the stub brand.
        JSONObject edit = salesman(phone).fluentPut("id", id).fluentPut("name", "李四").fluentPut("isFullBrand", 0).fluentPut("brandIds", List.of(brand));
        assertEquals("000", post("/mdm/salesman/v1/update_salesman", edit).getString("code"));
        assertEquals("李四", jdbc.queryForObject("select name from mdm_salesman where id = ?", String.class, id));
        assertEquals("品牌" + brand, jdbc.queryForObject("select ps_brand_name from mdm_salesman_brand where mdm_salesman_id = ? and is_delete = 0", String.class, id));

        // With a brand, the same enable request now succeeds.
        assertEquals("000", post("/mdm/salesman/v1/update_status_salesman", enable).getString("code"));
        assertEquals("2", jdbc.queryForObject("select status from mdm_salesman where id = ?", String.class, id));
        // an enabled salesman's phone can't be used again in the same post and department
        assertTrue(post("/mdm/salesman/v1/save_salesman", salesman(phone)).getString("message").contains("手机号已存在"));
        // Status 1 in this request is the delete action, which an enabled salesman refuses.
        JSONObject delete = new JSONObject(Map.of("salesmanStatus", "1", "salesmanIds", List.of(id)));
        assertTrue(post("/mdm/salesman/v1/update_status_salesman", delete).getString("message").contains("启用不能删除"));
    }

    /** An enabled salesman of post 0 in the test department with the test brand, written as the program stores it. */
    private long seedSalesman(String code) {
        // Random id; the brand link takes id + 1, which the tests use to find it.
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        // hash_phone holds the HEX of the phone and phone its AES-encrypted HEX, both computed in
        // SQL; every seeded salesman shares the test phone.
        jdbc.update("insert into mdm_salesman(id, code, name, post, status, mdm_cause_dept_id, mdm_cause_dept_name, oa_dingding_code, hash_phone, phone, is_full_brand, is_delete) values (?,?,?,'0','2',?,?,?,HEX(?),HEX(AES_ENCRYPT(?, 'valsalinMdm2024!')),0,0)",
                id, code, "王五", dept, "销售部" + unit, "DD" + code, phone, phone);
        jdbc.update("insert into mdm_salesman_brand(id, mdm_salesman_id, ps_brand_id, ps_brand_code, ps_brand_name, is_delete) values (?,?,?,?,?,0)",
                id + 1, id, brand, "B" + brand, "品牌" + brand);
        return id;
    }

    @Test
    void salesmanQueriesForOtherServices() {
        String code = "YWT" + unit;
        long id = seedSalesman(code);
        String api = "/api/mdm/salesman/v1/";
        // These endpoints take their parameters under jsonData, while query_by_brand_ids and
        // query_by_code_list take them at top level.
        JSONObject byId = post(api + "query_salesman_by_id", Map.of("jsonData", Map.of("ids", List.of(id))));
        assertEquals(code, byId.getJSONArray("content").getJSONObject(0).getString("code"), byId.toJSONString());
        JSONObject byCode = post(api + "query_by_salesman_code", Map.of("jsonData", Map.of("code", code)));
        assertEquals(id, byCode.getJSONArray("content").getJSONObject(0).getLongValue("id"));
        JSONObject byBrand = post(api + "query_by_brand_ids", Map.of("brandIds", List.of(brand), "status", "2"));
        // Checked with anyMatch, because only the seeded salesman's presence in the answer is
        // asserted.
        assertTrue(byBrand.getJSONArray("content").stream().anyMatch(o -> ((JSONObject) o).getLongValue("id") == id), byBrand.toJSONString());
        JSONObject details = post(api + "query_details", Map.of("jsonData", Map.of("phone", phone)));
        // Details carry the business unit's name rather than the department's, and the phone in
        // plain form.
        assertEquals("事业部" + unit, details.getJSONObject("content").getString("causeDeptName"), details.toJSONString());
        assertEquals(phone, details.getJSONObject("content").getString("phone"));
        JSONObject batch = post(api + "query_salesman_batch", Map.of("jsonData", Map.of("ids", List.of(id))));
        // With one brand, psBrandIdStr is that brand id as a string.
        assertEquals(String.valueOf(brand), batch.getJSONArray("content").getJSONObject(0).getString("psBrandIdStr"), batch.toJSONString());
        JSONObject select = post(api + "query_by_code_list", Map.of("codeList", List.of(code)));
        assertEquals(String.valueOf(brand), select.getJSONArray("content").getJSONObject(0).getJSONArray("salesmanBrands").getJSONObject(0).getString("psBrandId"), select.toJSONString());
        assertEquals(code, select.getJSONArray("content").getJSONObject(0).getString("code"));
        assertEquals("王五", select.getJSONArray("content").getJSONObject(0).getString("name"));
        JSONObject dd = post(api + "query_salesman_by_dingding_code", Map.of("jsonData", Map.of("oaDingdingCode", "DD" + code)));
        // Content is just the list of matching salesman ids.
        assertEquals(List.of(id), dd.getJSONArray("content").toJavaList(Long.class), dd.toJSONString());
    }

    @Test
    void salesmanBrandsForOtherServices() {
        // Both hold brand; b also gets brand + 1, whose stub status is 1.
        long a = seedSalesman("YWA" + unit), b = seedSalesman("YWB" + unit);
        stubData.add(StubDataStore.BRANDS, Map.of("id", brand + 1, "code", "B" + (brand + 1), "name", "品牌" + (brand + 1), "status", 1));
        // Link id b + 2 stays clear of b + 1, which seedSalesman took.
        jdbc.update("insert into mdm_salesman_brand(id, mdm_salesman_id, ps_brand_id, ps_brand_name, is_delete) values (?,?,?,?,0)", b + 2, b, brand + 1, "品牌" + (brand + 1));
        String api = "/api/mdm/salesman_brand/v1/";
        // brands every salesman has
        assertEquals(List.of(brand), post(api + "query_retain_brand", List.of(a, b)).getJSONArray("content").toJavaList(Long.class));
        JSONObject detail = post(api + "query_salesman_detail", Map.of("jsonData", Map.of("salesmanId", b)));
        // Asked for one salesman, both of b's links come back whatever the brand status.
        assertEquals(2, detail.getJSONArray("content").size(), detail.toJSONString());
        // isRepeat 0: only brands in force (status 2), once each
        JSONObject inForce = post(api + "query_salesman_detail", Map.of("jsonData", Map.of("salesmanIds", List.of(a, b), "isRepeat", 0)));
        assertEquals(1, inForce.getJSONArray("content").size(), inForce.toJSONString());
        assertEquals("2", inForce.getJSONArray("content").getJSONObject(0).getString("status"));
        // by brand status: only the links of brands in force
        JSONObject byStatus = post(api + "query_by_condition", Map.of("salesmanIds", List.of(b), "psBrandStatus", "1"));
        // Links are reduced to distinct brand ids; with psBrandStatus 1, only brand + 1 of b's two
        // links remains.
        assertEquals(List.of(brand + 1), byStatus.getJSONArray("content").stream().map(o -> ((JSONObject) o).getLong("psBrandId")).distinct().toList(), byStatus.toJSONString());
        JSONObject byIds = post(api + "query_by_salesman_brand_ids", Map.of("salesmanId", a, "brandIds", List.of(brand)));
        // The link found is a + 1, the row seedSalesman wrote.
        assertEquals(a + 1, byIds.getJSONArray("content").getJSONObject(0).getLongValue("id"));

        // a full-brand salesman gets every brand handed to saveFullBrand
        jdbc.update("update mdm_salesman set is_full_brand = 1 where id = ?", a);
        // Brands are handed in as id, code and name maps; afterwards a holds exactly one link to
        // brand + 1.
        assertEquals("000", post(api + "save_full_brand", Map.of("brands", List.of(Map.of("id", brand + 1, "code", "B" + (brand + 1), "name", "品牌" + (brand + 1))))).getString("code"));
        assertEquals(1, jdbc.queryForObject("select count(*) from mdm_salesman_brand where mdm_salesman_id = ? and ps_brand_id = ?", Integer.class, a, brand + 1));
    }

    @Test
    void maintainSalesmanBrandsAndHandOverCustomers() {
        long a = seedSalesman("YWA" + unit), b = seedSalesman("YWB" + unit);
        // b starts without brands so the counts below are exact.
        jdbc.update("delete from mdm_salesman_brand where mdm_salesman_id = ?", b);
        stubData.add(StubDataStore.BRANDS, Map.of("id", brand + 1, "code", "B" + (brand + 1), "name", "品牌" + (brand + 1), "status", 2));
        String web = "/mdm/salesman_brand/v1/";
        // assign a brand to both
        assertEquals("000", post(web + "save_salesman_brand_list", Map.of("salesmanIds", List.of(a, b), "isFullBrand", 0, "brandIds", List.of(brand + 1))).getString("code"));
        // a's seeded link plus one new link for each salesman makes three.
        assertEquals(3, jdbc.queryForObject("select count(*) from mdm_salesman_brand where mdm_salesman_id in (?,?)", Integer.class, a, b));
        // brand + 9 has no stub brand, so the save fails while fetching it.
        assertTrue(post(web + "save_salesman_brand_list", Map.of("salesmanIds", List.of(a), "isFullBrand", 0, "brandIds", List.of(brand + 9))).getString("message").contains("品牌信息获取失败"));

        // a brand with a customer of the salesman can't be removed
        stubData.add(StubDataStore.CUSTOMER_SALESMEN, Map.of("mdmSalesmanId", a, "psBrandId", brand, "psBrandName", "品牌" + brand, "activateStatus", "2", "approvalStatus", "2"));
        // Only brand, the one with a customer-salesman stub record for a, is returned in errorIds.
        JSONObject verify = post(web + "verify_is_brand_associated", Map.of("salesmanId", a, "brandIds", List.of(brand, brand + 1)));
        assertEquals(List.of(brand), verify.getJSONObject("content").getJSONArray("errorIds").toJavaList(Long.class), verify.toJSONString());
        // The same brand also fails query_salesman_brand, with the customer-linked message.
        assertTrue(post(web + "query_salesman_brand", Map.of("salesmanId", a, "brandIds", List.of(brand))).getString("message").contains("已关联客户"));

        // hand over everything from a to b; not to oneself, not to a salesman who isn't enabled
        assertTrue(post(web + "transfer_salesman_customer_brand", Map.of("salesmanId", a, "transferSalesmanId", a)).getString("message").contains("不能移交给自己"));
        // Status 3 makes b not enabled for this check; it is set back to 2 before the real
        // hand-over.
        jdbc.update("update mdm_salesman set status = '3' where id = ?", b);
        assertTrue(post(web + "transfer_salesman_customer_brand", Map.of("salesmanId", a, "transferSalesmanId", b)).getString("message").contains("非启用"));
        jdbc.update("update mdm_salesman set status = '2' where id = ?", b);
        assertEquals("000", post(web + "transfer_salesman_customer_brand", Map.of("salesmanId", a, "transferSalesmanId", b)).getString("code"));
        // After the hand-over a has no links left, and b holds both brands.
        assertEquals(0, jdbc.queryForObject("select count(*) from mdm_salesman_brand where mdm_salesman_id = ?", Integer.class, a));
        // distinct collapses any repeated brand ids among b's links.
        assertEquals(List.of(brand, brand + 1), jdbc.queryForList("select distinct ps_brand_id from mdm_salesman_brand where mdm_salesman_id = ? order by ps_brand_id", Long.class, b));

        // part of the customers: b's new salesman c gets their brands
        long c = seedSalesman("YWC" + unit);
        // c starts empty so only handed-over brands show.
        jdbc.update("delete from mdm_salesman_brand where mdm_salesman_id = ?", c);
        // Only brand + 1 of customer 1 is handed over, so c gets exactly that one link.
        JSONObject part = new JSONObject(Map.of("salesmanId", b, "transferSalesmanId", c,
                "customerBrandDTOList", List.of(Map.of("cusCustomerId", 1L, "psBrandIds", List.of(brand + 1), "isDefault", 0))));
        assertEquals("000", post(web + "choose_transfer_salesman_customer_brand", part).getString("code"));
        assertEquals(List.of(brand + 1), jdbc.queryForList("select ps_brand_id from mdm_salesman_brand where mdm_salesman_id = ?", Long.class, c));
    }

    @Test
    void storeSalesmanQuitNotice() throws Exception {
        long quit = seedSalesman("YWQ" + unit), staying = seedSalesman("YWS" + unit);
        // Only the quit salesman gets a user row, its dd_user_code equal to his oa_dingding_code,
        // with status '1'; the staying salesman has none.
        jdbc.update("insert into mdm_user(id, name, dd_user_code, status, is_delete) values (?,?,?,'1',0)", unit, "王五", "DDYWQ" + unit);
        // The store names the quit salesman as one default and the staying one as the other.
        stubData.add(StubDataStore.STORES, Map.of("id", unit, "name", "店铺" + unit, "defaultDfSalesmanId", quit, "defaultPcSalesmanId", staying));
        // Config gives the accounts to notify, comma separated, and the message template code.
        jdbc.update("insert into mdm_system_config(id, key_code, value, is_delete) values (?,'STORE_SALESMAN_QUIT_NOTICE_DD_ACCOUNT','dd1,dd2',0),(?,'STORE_SALESMAN_QUIT_NOTICE_MSG_TEMPLATE_CODE','QUIT',0)", unit, dept);

        runOk("mdmStoreSalesmanUserQuitNoticeJob", null);

        // Filtered by template code, since the store may hold other messages.
        List<JSONObject> sent = stubData.list(StubDataStore.MESSAGES).stream().filter(m -> "QUIT".equals(m.getString("msgCode"))).toList();
        assertEquals(1, sent.size());
        // The one message names the store and only the quit salesman.
        assertEquals("店铺【店铺" + unit + "】中的代发默认业务员【王五】已离职，请及时更换对应业务员；  \n", sent.get(0).getString("content"));
        // The account list is split at the comma.
        assertEquals(List.of("dd1", "dd2"), sent.get(0).getJSONArray("oaUserIdList").toJavaList(String.class));
    }

    @Test
    void salesmenFromEmployeesChangeDeptAndAdminQueries() throws Exception {
        // An employee user with status '0' and the test phone.
        jdbc.update("insert into mdm_user(id, name, phone, hash_phone, tomin_phone, dd_user_code, status, is_delete) values (?,?,?,HEX(?),'139****0000',?,'0',0)",
                unit, "赵六", phone, phone, "DDU" + unit);
        // Creates salesmen from user ids; the name and oa code are copied from the user.
        assertEquals("000", post("/mdm/salesman/v1/save_salesman_list", Map.of("mdmCauseDeptId", dept, "post", "0", "userIds", List.of(unit))).getString("code"));
        Map<String, Object> row = jdbc.queryForMap("select * from mdm_salesman where mdm_cause_dept_id = ?", dept);
        assertEquals("赵六", row.get("name"));
        assertEquals("DDU" + unit, row.get("oa_dingding_code"));
        assertEquals("1", row.get("status"));
        long id = (Long) row.get("id");

        // admin queries: by department (and its sub-departments), by id
        JSONObject list = post("/mdm/salesman/v1/query_salesman_list", Map.of("mdmCauseDeptId", unit));
        assertEquals(List.of(id), ids(list.getJSONArray("content")), list.toJSONString());
        assertEquals("赵六", post("/mdm/salesman/v1/get_by_id?salesmanId=" + id, null).getJSONObject("content").getString("name"));

        // move to another department of the same business unit
        jdbc.update("insert into mdm_cause_dept(id, parent_id, code, name, status, is_cause_dept, is_delete) values (?,?,?,?,'2',0,0)", dept + 1, unit, "D2" + unit, "二部" + unit);
        // The business unit itself is refused as a target department.
        assertTrue(post("/mdm/salesman/v1/change_dept_list", Map.of("ids", List.of(id), "causeDeptId", unit)).getString("message").contains("事业部不能关联业务员"));
        assertEquals("000", post("/mdm/salesman/v1/change_dept_list", Map.of("ids", List.of(id), "causeDeptId", dept + 1)).getString("code"));
        // The stored department name follows the move.
        assertEquals("二部" + unit, jdbc.queryForObject("select mdm_cause_dept_name from mdm_salesman where id = ?", String.class, id));

        // export of the department's salesmen found by phone (the task pages), dates written as the JSON answers give them
        JSONObject params = new JSONObject(Map.of("tableName", "mdm_salesman", "jsonData", Map.of("causeDeptId", unit, "phone", phone)));
        var sheet = exportSheet("salesmanExportHandler", params);
        // Row 0 holds the header, so a last row number of 1 means one exported salesman.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("赵六", sheet.getRow(1).getCell(column(sheet, "name")).getStringCellValue());
        assertEquals("事业部" + unit, sheet.getRow(1).getCell(column(sheet, "business_dept_name")).getStringCellValue());
        // The expected create time is formatted in SQL from the stored value in the same pattern
        // the sheet shows.
        assertEquals(jdbc.queryForObject("select DATE_FORMAT(create_time, '%Y-%m-%d %H:%i:%s') from mdm_salesman where id = ?", String.class, id),
                sheet.getRow(1).getCell(column(sheet, "create_time")).getStringCellValue());
        // The total for the same filter agrees with the sheet.
        assertEquals(1, post("/mdm/salesman/v1/query_export_supplier_total", Map.of("causeDeptId", unit, "phone", phone)).getIntValue("content"));

        // once deleted, the employee can be added again to the same post and department
        assertEquals("000", post("/mdm/salesman/v1/update_status_salesman", Map.of("salesmanStatus", "1", "salesmanIds", List.of(id))).getString("code"));
        JSONObject again = post("/mdm/salesman/v1/save_salesman_list", Map.of("mdmCauseDeptId", dept + 1, "post", "0", "userIds", List.of(unit)));
        assertEquals("000", again.getString("code"), again.toJSONString());
    }

    /**
     * Set only by the director test; while null, loginUser falls back to the base user, so the
     * other tests keep the default.
     */
    private com.valsalin.framework.auth.model.LoginUserInfo signedIn;

    @Override
    protected com.valsalin.framework.auth.model.LoginUserInfo loginUser() {
        return signedIn != null ? signedIn : super.loginUser();
    }

    @Test
    void brandDirectorOfTheSignedInCustomer() {
        long id = seedSalesman("YWD" + unit);
        // The customer's department is the unit, which holds the seeded salesman's department.
        stubData.add(StubDataStore.CUSTOMERS, Map.of("id", unit, "customerCode", "C" + unit, "mdmDepartmentId", unit));
        // Starts from the default user and makes it the test customer, signing in from the mini
        // app.
        signedIn = super.loginUser();
        signedIn.setCustomerId(unit);
        signedIn.setLoginFrom(com.valsalin.framework.auth.model.LoginFrom.xqy_mini_app);
        String path = "/api/mdm/salesman/v1/query_brand_director";
        JSONObject director = post(path, Map.of("jsonData", Map.of("brandId", brand)));
        // The seeded salesman, holding brand in a department under the customer's, is the
        // director.
        assertEquals(id, director.getJSONObject("content").getLongValue("id"), director.toJSONString());
        // a DMS user has no customer department, so no director
        signedIn.setLoginFrom(com.valsalin.framework.auth.model.LoginFrom.xqy_dms);
        assertNull(post(path, Map.of("jsonData", Map.of("brandId", brand))).get("content"));
        // A request without brandId is refused.
        assertTrue(post(path, Map.of("jsonData", Map.of())).getString("message").contains("品牌id不得为空"));
    }
}
