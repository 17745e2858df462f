/*
 * Checks the picker endpoints that the permission centre pages through, the scope endpoints that
 * turn employee ids into departments or brands, and three jobs that repair old data. Every picker
 * call sends the same body from search(), a first page of ten with one condition, and picks()
 * asserts that exactly one record matches and checks its id, code and value. The scope endpoints
 * answer with a sourceDataMap keyed by employee id, which scope() reads for employee B. Each test
 * inserts its own rows with ids from B upward.
 */
package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The permission centre's pickers and brand scopes, and the one-off repairs of old data. */
class DataPermissionTest extends OrgTest {

    /**
     * The column names used are id (comma-separated ids), source_data_code (matched against the
     * code) and source_data_value (matched against the name).
     */
    static Map<String, Object> search(String column, String value) {
        return Map.of("pageIndex", 1, "pageSize", 10, "searchCondition", List.of(Map.of("columnName", column, "searchValue", value)));
    }

    void picks(String path, Map<String, Object> search, long id, String code, String name) {
        JSONObject page = okObj(path, search), first = page.getJSONArray("records").getJSONObject(0);
        // The path is passed as the assertion message, so a failure shows which endpoint answered
        // wrongly.
        assertEquals(List.of(1, id, code, name), List.of(page.getIntValue("totalNum"), first.getLongValue("id"), first.getString("code"), first.getString("value")), path);
    }

    JSONObject scope(String path) {
        // Sends the single employee id B and returns the first entry listed under the key
        // String.valueOf(B).
        return okObj(path, List.of(B)).getJSONObject("sourceDataMap").getJSONArray(String.valueOf(B)).getJSONObject(0);
    }

    @Test
    void pickers() {
        insert("mdm_company", Map.of("id", B, "company_code", "CO" + B, "company_name", "公司" + B, "is_delete", 0));
        insert("mdm_supplier", Map.of("id", B + 1, "supplier_code", "SU" + B, "supplier_name", "供应商" + B, "is_delete", 0));
        insert("mdm_platform_shop", Map.of("id", B + 2, "shop_code", "SH" + B, "shop_name", "店铺" + B, "is_delete", 0));
        insert("mdm_salesman", Map.of("id", B + 3, "code", "SA" + B, "name", "业务员" + B, "is_delete", 0));
        insert("mdm_cause_dept", Map.of("id", B + 4, "code", "CD" + B, "name", "事业部" + B, "is_cause_dept", 1, "cause_dept_level", 0, "sort", 1, "is_delete", 0));
        insert("mdm_cause_dept", Map.of("id", B + 5, "code", "DE" + B, "name", "部门" + B, "is_cause_dept", 0, "cause_dept_level", 1, "sort", 1, "is_delete", 0));
        // Both calls with this id pair return one record: type=1 returns the row with
        // is_cause_dept 1, and type=2 returns the plain department.
        Map<String, Object> byIds = search("id", (B + 4) + "," + (B + 5));
        picks("/mdm/cause_dept/v1/query_page?type=1", byIds, B + 4, "CD" + B, "事业部" + B);
        picks("/mdm/cause_dept/v1/query_page_v2?type=2", byIds, B + 5, "DE" + B, "部门" + B);
        picks("/mdm/cause_dept/v1/query_page?type=2", search("source_data_code", "DE" + B), B + 5, "DE" + B, "部门" + B);
        picks("/mdm/company/v1/query_page_common_search_request", search("source_data_code", "CO" + B), B, "CO" + B, "公司" + B);
        picks("/mdm/company/v1/query_page_v2", search("id", String.valueOf(B)), B, "CO" + B, "公司" + B);
        picks("/mdm/supplier/v1/query_page_common_search_request", search("source_data_value", "供应商" + B), B + 1, "SU" + B, "供应商" + B);
        picks("/mdm/supplier/v1/query_page_v2", search("source_data_code", "SU" + B), B + 1, "SU" + B, "供应商" + B);
        picks("/mdm/platform_shop/v1/query_data_permission_page", search("source_data_code", "SH" + B), B + 2, "SH" + B, "店铺" + B);
        picks("/mdm/platform_shop/v1/query_data_permission_page_v2", search("id", String.valueOf(B + 2)), B + 2, "SH" + B, "店铺" + B);
        picks("/mdm/salesman/v1/query_page", search("source_data_value", "业务员" + B), B + 3, "SA" + B, "业务员" + B);
    }

    /** The scopes of an employee: the salesman's (same DingTalk code) department, its cause department and brands. */
    @Test
    void scopesByEmployee() {
        // The employee is linked to the salesman only through the DingTalk code "dd"+B, which
        // equals the salesman's oa_dingding_code.
        insert("mdm_user", Map.of("id", B, "name", "员" + B, "dd_user_code", "dd" + B, "is_delete", 0));
        insert("mdm_cause_dept", Map.of("id", B + 4, "code", "CD" + B, "name", "事业部" + B, "is_cause_dept", 1, "is_delete", 0));
        insert("mdm_cause_dept", Map.of("id", B + 5, "parent_id", B + 4, "code", "DE" + B, "name", "部门" + B, "is_cause_dept", 0, "is_delete", 0));
        insert("mdm_salesman", Map.of("id", B + 1, "name", "业" + B, "oa_dingding_code", "dd" + B, "mdm_cause_dept_id", B + 5, "status", "2", "is_delete", 0));
        assertEquals("部门" + B, scope("/mdm/cause_dept/v1/query_sub_dept_by_employee_ids").getString("value"));
        // The salesman's department is B+5, and the cause department query returns its parent B+4.
        assertEquals("CD" + B, scope("/mdm/cause_dept/v1/query_dept_by_employee_ids").getString("code"));
        insert("mdm_salesman_brand", Map.of("id", B + 2, "mdm_salesman_id", B + 1, "ps_brand_id", B + 7, "ps_brand_code", "BR" + B, "ps_brand_name", "牌" + B, "is_delete", 0));
        insert("mdm_salesman_brand", Map.of("id", B + 3, "mdm_salesman_id", B + 1, "ps_brand_id", B + 7, "ps_brand_code", "BR" + B, "ps_brand_name", "牌" + B, "is_delete", 0));
        // B+5 has no user row, so the map holds only the key for employee B.
        JSONObject scopes = okObj("/mdm/salesman_brand/v1/query_brand_by_employee_ids", List.of(B, B + 5)).getJSONObject("sourceDataMap");
        assertEquals(1, scopes.size());
        assertEquals(List.of("BR" + B), scopes.getJSONArray(String.valueOf(B)).stream().map(o -> ((JSONObject) o).getString("code")).toList());
    }

    @Test
    void repairOldData() {
        insert("mdm_district_chn", Map.of("id", B, "level", 0, "name", "国" + B, "pid", 0L, "is_delete", 0));
        insert("mdm_district_chn", Map.of("id", B + 1, "level", 1, "name", "省" + B, "pid", B, "is_delete", 0));
        insert("mdm_district_chn", Map.of("id", B + 2, "level", 2, "name", "市" + B, "pid", B + 1, "is_delete", 0));
        insert("mdm_district_chn", Map.of("id", B + 3, "level", 3, "name", "区" + B, "pid", B + 2, "is_delete", 0));
        ok(post("/mdm/district_chn/v1/process_old_data", null));
        // parent_address keeps at most the two nearest ancestors: the province gets the country,
        // the city gets country/province, and the district gets province/city.
        assertEquals(List.of("国" + B, "国" + B + "/省" + B, "省" + B + "/市" + B), jdbc.queryForList(
                "SELECT parent_address FROM mdm_district_chn WHERE id IN (?, ?, ?) ORDER BY id", String.class, B + 1, B + 2, B + 3));

        // Builds "15" followed by nine zero-padded digits; for example, B/100 = 12345 gives
        // "15000012345".
        String phone = String.format("15%09d", (B / 100) % 1_000_000_000L);
        insert("mdm_salesman", Map.of("id", B + 4, "code", "SA" + B, "name", "业" + B, "phone", phone, "is_delete", 0));
        ok(post("/mdm/salesman/v1/sync_salesman_history", null));
        // The sync job rewrites the stored phone, so it no longer equals the inserted value.
        assertNotEquals(phone, jdbc.queryForObject("SELECT phone FROM mdm_salesman WHERE id = ?", String.class, B + 4));

        insert("mdm_supplier_file", Map.of("id", B + 5, "file_url", "http://files/x/" + B + ".20240101.合同.pdf", "is_delete", 0));
        ok(post("/mdm/supplier_file/v1/save_file_name", null));
        // For this URL, the stored file name drops the first two dot-separated parts of the last
        // path segment and keeps "合同.pdf".
        assertEquals("合同.pdf", jdbc.queryForObject("SELECT file_name FROM mdm_supplier_file WHERE id = ?", String.class, B + 5));
    }
}
