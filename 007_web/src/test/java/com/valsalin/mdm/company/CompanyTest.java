/*
 * Drives the company endpoints end to end: each test saves companies through saveCompany, which
 * also seeds a brand record in stubData. It then calls admin and service paths through post or ok,
 * and checks the database through jdbc, the stubData fund-account records and exported sheets.
 * Every test instance draws one random rnd, and the brand id, account numbers and the tag prefix
 * of company names are built from it, so rows of this run are unlikely to clash with others. Each
 * saved company id goes into companyIds, and cleanUp reads that list and the tag to remove the
 * companies, their accounts, brands, log rows and stubData records.
 */
package com.valsalin.mdm.company;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.BaseWebTest;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static com.valsalin.stubs.data.StubDataStore.BRANDS;
import static com.valsalin.stubs.data.StubDataStore.DICT_VALUES;
import static com.valsalin.stubs.data.StubDataStore.FUND_ACCOUNTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Companies with their accounts and brands, through the Feign paths, admin entries and the export. */
class CompanyTest extends BaseWebTest {

    /**
     * Key given to AesUtil.encryptMysql and decryptMysql to build or read the encrypted column
     * values the assertions compare with.
     */
    static final String KEY = "valsalinMdm2024!";

    /**
     * Nine-digit random number from 100,000,000 up to below 900,000,000, so brandId falls between
     * 8,100,000,000 and 8,899,999,999.
     */
    final long rnd = ThreadLocalRandom.current().nextLong(100_000_000L, 900_000_000L);
    final long brandId = 8_000_000_000L + rnd;
    /**
     * Prefix of every company name saved here; cleanUp deletes companies by LIKE on it, and the
     * admin searches use it to find only this run's companies.
     */
    final String tag = "T2co" + rnd;
    /**
     * Read by cleanUp to remove each company's accounts, brands, logs and fund-account records.
     */
    final List<Long> companyIds = new ArrayList<>();
    /**
     * Log rows of a company brand are keyed by the brand row id rather than the company id, so
     * these ids are kept for cleanUp.
     */
    final List<Long> brandRowIds = new ArrayList<>();

    /**
     * Brand row ids are read inside the loop before their rows are deleted, because the log rows
     * keyed by them could not be found once the rows are gone.
     */
    @AfterEach
    void cleanUp() {
        stubData.remove(BRANDS, r -> Long.valueOf(brandId).equals(r.getLong("id")));
        stubData.remove(DICT_VALUES, r -> tag.equals(r.getString("tag")));
        stubData.remove(FUND_ACCOUNTS, r -> companyIds.contains(r.getLong("accountSourceId")));
        jdbc.update("DELETE FROM mdm_company WHERE company_name LIKE ?", tag + "%");
        for (Long id : companyIds) {
            brandRowIds.addAll(jdbc.queryForList("SELECT id FROM mdm_company_brand WHERE mdm_company_id = ?", Long.class, id));
            jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ?", id);
            jdbc.update("DELETE FROM mdm_company_account WHERE mdm_company_id = ?", id);
            jdbc.update("DELETE FROM mdm_company_brand WHERE mdm_company_id = ?", id);
        }
        // Runs after the loop over ids read there and ids added by a test; a brand row a test has
        // already deleted can only be reached through brandRowIds.
        brandRowIds.forEach(id -> jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = 'mdm_company_brand'", id));
    }

    /** A mobile number of its own for each company suffix. */
    static String phone(String suffix) {
        // Suffix A gives 13800000000, B gives 13800000001 and C gives 13800000002; letters past J
        // add two digits and give a longer number.
        return "1380000000" + (suffix.charAt(0) - 'A');
    }

    /** Saves a supplying company with two payment accounts, one receive account and one brand (no status given); answers its id. */
    long saveCompany(String suffix) {
        // Removing before adding keeps a single BRANDS record with this id when one test saves
        // several companies.
        stubData.remove(BRANDS, r -> Long.valueOf(brandId).equals(r.getLong("id")));
        stubData.add(BRANDS, Map.of("id", brandId, "code", "B" + rnd, "name", "牌" + rnd, "englishName", "Br", "status", 2));
        // fastjson parses this single-quoted text; the two payment accounts are stored as account
        // type 2 and the receive account as type 1, as accountId and the assertions read them.
        JSONObject dto = JSON.parseObject("{'invoicingMethod':'1','bank':'ICBC','companySettlementTypes':['1','2'],'currencyType':'1',"
                + "'companyPaymentAccountList':[{'accountMethod':'3','account':'6222" + rnd + "','bank':'ICBC','isDefault':'1'},"
                + "{'accountMethod':'3','account':'6223" + rnd + "','bank':'BOC','isDefault':'0'}],"
                + "'companyReceiveAccountList':[{'receiveType':'2','accountMethod':'1','account':'wx" + rnd + "','isDefault':'1',"
                + "'xencioEnbaleFlag':'1','xencioFundAutoConfirmFlag':'0','xencioFundTypeList':['1','9']}],"
                + "'companyBrandList':[{'psBrandId':" + brandId + "}]}");
        // Name, English name and taxpayer number carry the suffix, so companies of one test do not
        // collide on the name and taxpayer checks exercised in statusAndUniquenessRules.
        dto.put("companyName", tag + suffix);
        dto.put("englishName", tag + suffix);
        dto.put("taxpayerIdentificationNo", "TX" + rnd + suffix);
        dto.put("companyPhone", phone(suffix));
        dto.put("bankAccount", "9558" + rnd);
        dto.put("registeredAddress", "杭州市" + tag);
        JSONObject answer = post("/mdm/company/v1/save_company", dto);
        // Any code other than 000 fails the test with the whole answer as its message, so the id
        // is only read from a successful save.
        assertEquals("000", answer.getString("code"), answer.toJSONString());
        long id = answer.getJSONObject("content").getLongValue("id");
        companyIds.add(id);
        return id;
    }

    /**
     * First fund-account record whose accountSourceId is the company id; orElseThrow throws
     * NoSuchElementException and fails the test when the company was never pushed.
     */
    JSONObject fund(long companyId) {
        return stubData.list(FUND_ACCOUNTS).stream().filter(r -> Long.valueOf(companyId).equals(r.getLong("accountSourceId"))).findFirst().orElseThrow();
    }

    /**
     * Account numbers are stored encrypted, so the lookup compares with the encrypted form of
     * prefix plus rnd; queryForObject throws when no row or more than one row matches.
     */
    Long accountId(long companyId, String type, String accountPrefix) {
        return jdbc.queryForObject("SELECT id FROM mdm_company_account WHERE mdm_company_id = ? AND account_type = ? AND account = ?",
                Long.class, companyId, type, AesUtil.encryptMysql(accountPrefix + rnd, KEY));
    }

    @Test
    void maintainsCompanyAccountsAndBrands() {
        long id = saveCompany("A");
        // A fresh save lands at status 1, with settlement types joined as 1,2, a code beginning
        // GYS, the bank account encrypted and the phone kept masked as 138****0000.
        Map<String, Object> company = row("mdm_company", id);
        assertEquals("1", company.get("status"));
        assertEquals("1,2", company.get("company_settlement_type"));
        assertTrue(company.get("company_code").toString().startsWith("GYS"));
        assertEquals(AesUtil.encryptMysql("9558" + rnd, KEY), company.get("bank_account"));
        assertEquals("138****0000", company.get("company_tomin_phone"));
        // Two payment accounts and one receive account make three rows, and the receive account
        // keeps its fund type list joined as 1,9.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_company_account WHERE mdm_company_id = ?", Integer.class, id));
        assertEquals("1,9", jdbc.queryForObject("SELECT xencio_fund_type FROM mdm_company_account WHERE mdm_company_id = ? AND account_type = '1'", String.class, id));
        // The brand row copies the brand name from the BRANDS record seeded by saveCompany.
        Long brandRowId = jdbc.queryForObject("SELECT id FROM mdm_company_brand WHERE mdm_company_id = ? AND ps_brand_id = ?", Long.class, id, brandId);
        brandRowIds.add(brandRowId);
        assertEquals("牌" + rnd, row("mdm_company_brand", brandRowId).get("ps_brand_name"));

        // Enabling moves status from 1 to 2 and pushes a fund account whose number is the company
        // code and whose name is the company name.
        ok("/mdm/company/v1/update_status_company?operateType=enable", Map.of("ids", List.of(id)));
        assertEquals("2", row("mdm_company", id).get("status"));
        assertEquals(company.get("company_code"), fund(id).getString("accountNo"));
        assertEquals(tag + "A", fund(id).getString("accountName"));
        // renaming an enabled company pushes the new name too
        JSONObject rename = JSON.parseObject("{'invoicingMethod':'1','bank':'ICBC','companySettlementTypes':['1'],'currencyType':'1','companyPaymentAccountList':[],"
                + "'companyReceiveAccountList':[],'companyBrandList':[{'psBrandId':" + brandId + ",'status':1}]}");
        // companyCode is sent as changed, but the stored code stays the one given at the first
        // save. The empty account lists leave the saved accounts in place, since the lookups
        // further down still find them.
        rename.putAll(Map.of("id", id, "companyName", tag + "A2", "taxpayerIdentificationNo", "TX" + rnd + "A",
                "companyPhone", phone("A"), "bankAccount", "9558" + rnd, "companyCode", "changed",
                "registeredAddress", "杭州市" + tag, "englishName", tag + "A"));
        ok("/mdm/company/v1/save_company", rename);
        assertEquals(tag + "A2", fund(id).getString("accountName"));
        assertEquals(company.get("company_code"), row("mdm_company", id).get("company_code"));
        // The registered address is stored encrypted and decrypts back to the saved text.
        assertEquals("杭州市" + tag, AesUtil.decryptMysql((String) row("mdm_company", id).get("registered_address"), KEY));
        ok("/mdm/company/v1/update_status_company?operateType=disable", Map.of("ids", List.of(id)));
        assertEquals("3", row("mdm_company", id).get("status"));

        // The first payment account was the default at save; making the second one default clears
        // the flag on the first.
        Long second = accountId(id, "2", "6223");
        ok("/mdm/company_account/v1/set_company_account_default?id=" + second, null);
        assertEquals("1", row("mdm_company_account", second).get("is_default"));
        assertEquals("0", row("mdm_company_account", accountId(id, "2", "6222")).get("is_default"));

        // Company brand status is an integer column, unlike the company's string status. Enabling
        // and then disabling leave 3 and write one log row each, two in all.
        ok("/mdm/company_brand/v1/batch_enable", List.of(brandRowId));
        assertEquals(2, row("mdm_company_brand", brandRowId).get("status"));
        ok("/mdm/company_brand/v1/batch_disable", List.of(brandRowId));
        assertEquals(3, row("mdm_company_brand", brandRowId).get("status"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = 'mdm_company_brand'", Integer.class, brandRowId));

        Long receive = accountId(id, "1", "wx");
        // deleteType picks the child table: 1 removes accounts and 3 removes brand rows, and the
        // counts show both rows gone outright.
        ok("/mdm/company/v1/delete_child_table_list", Map.of("ids", List.of(receive), "mdmCompanyId", id, "deleteType", 1));
        ok("/mdm/company/v1/delete_child_table_list", Map.of("ids", List.of(brandRowId), "mdmCompanyId", id, "deleteType", 3));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_company_account WHERE id = ?", Integer.class, receive));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_company_brand WHERE id = ?", Integer.class, brandRowId));

        // A company still at status 1 can be deleted; its row stays, with is_delete set to 1.
        long fresh = saveCompany("B");
        ok("/mdm/company/v1/delete_company_list", Map.of("ids", List.of(fresh)));
        assertEquals(1, row("mdm_company", fresh).get("is_delete"));
    }

    @Test
    void statusAndUniquenessRules() {
        long id = saveCompany("A");
        // A company at status 1 cannot be disabled, an enabled one cannot be enabled again or
        // deleted, and each refusal is recognised by its message.
        assertTrue(post("/mdm/company/v1/update_status_company?operateType=disable", Map.of("ids", List.of(id)))
                .getString("message").contains("才可以停用"));
        ok("/mdm/company/v1/update_status_company?operateType=enable", Map.of("ids", List.of(id)));
        assertTrue(post("/mdm/company/v1/update_status_company?operateType=enable", Map.of("ids", List.of(id)))
                .getString("message").contains("才可以启用"));
        assertTrue(post("/mdm/company/v1/delete_company_list", Map.of("ids", List.of(id)))
                .getString("message").contains("才可以删除"));
        // re-enabling a stopped company does not push it to the finance centre again
        stubData.remove(FUND_ACCOUNTS, r -> Long.valueOf(id).equals(r.getLong("accountSourceId")));
        // The fund record was removed just above, so finding none after disable and enable shows
        // that no new push took place.
        ok("/mdm/company/v1/update_status_company?operateType=disable", Map.of("ids", List.of(id)));
        ok("/mdm/company/v1/update_status_company?operateType=enable", Map.of("ids", List.of(id)));
        assertTrue(stubData.list(FUND_ACCOUNTS).stream().noneMatch(r -> Long.valueOf(id).equals(r.getLong("accountSourceId"))));
        // a brand held by one company is refused to another; an enabled brand cannot be enabled twice
        JSONObject dto = JSON.parseObject("{'invoicingMethod':'1','bank':'ICBC','companySettlementTypes':['1'],'currencyType':'1','bankAccount':'2','registeredAddress':'杭州',"
                + "'companyPaymentAccountList':[],'companyReceiveAccountList':[],'companyBrandList':[{'psBrandId':" + brandId + "}]}");
        dto.put("companyName", tag + "C");
        dto.put("englishName", tag + "C");
        dto.put("companyPhone", phone("C"));
        dto.put("taxpayerIdentificationNo", "TX" + rnd + "C");
        // The save still succeeds and creates company C, but the brand held by A comes back in
        // errorIds; C's id is recorded so that cleanUp removes it.
        JSONObject refused = ok("/mdm/company/v1/save_company", dto).getJSONObject("content");
        companyIds.add(refused.getLong("id"));
        assertEquals(List.of(brandId), refused.getJSONArray("errorIds").toJavaList(Long.class));
        dto.remove("id");
        // Reusing A's taxpayer number under a new name is refused; when the name is A's as well,
        // the answer carries the company-name message.
        dto.put("taxpayerIdentificationNo", "TX" + rnd + "A");
        dto.put("companyName", tag + "D");
        dto.put("englishName", tag + "D");
        assertTrue(post("/mdm/company/v1/save_company", dto).getString("message").contains("纳税人识别号已存在"));
        dto.put("companyName", tag + "A");
        assertTrue(post("/mdm/company/v1/save_company", dto).getString("message").contains("公司名称已存在"));
        // an account list with a blank field in its first entry answers that field's message
        dto.putAll(Map.of("companyName", tag + "E", "englishName", tag + "E", "taxpayerIdentificationNo", "TX" + rnd + "E",
                "companyPaymentAccountList", JSON.parseArray("[{'accountMethod':'3'},{'accountMethod':'3','account':'1'}]")));
        assertTrue(post("/mdm/company/v1/save_company", dto).getString("message").contains("请输入付款账号"));
        // The receive list now starts with an entry lacking receiveType, and the answer names that
        // field.
        dto.putAll(Map.of("companyPaymentAccountList", List.of(),
                "companyReceiveAccountList", JSON.parseArray("[{'accountMethod':'1','account':'1'},{'receiveType':'2','accountMethod':'1','account':'1'}]")));
        assertTrue(post("/mdm/company/v1/save_company", dto).getString("message").contains("请选择收款类型"));
        // queryForObject expects A's single brand row; once that row is enabled, a second enable
        // is refused.
        Long brandRowId = jdbc.queryForObject("SELECT id FROM mdm_company_brand WHERE mdm_company_id = ?", Long.class, id);
        ok("/mdm/company_brand/v1/batch_enable", List.of(brandRowId));
        assertTrue(post("/mdm/company_brand/v1/batch_enable", List.of(brandRowId)).getString("message").contains("无法启用"));
    }

    @Test
    void queriesForOtherServices() {
        long id = saveCompany("A");
        // Both the company and its brand rows are enabled before the service queries run.
        ok("/mdm/company/v1/update_status_company?operateType=enable", Map.of("ids", List.of(id)));
        ok("/mdm/company_brand/v1/batch_enable", jdbc.queryForList("SELECT id FROM mdm_company_brand WHERE mdm_company_id = ?", Long.class, id));
        // Only fund type 1 gets a dict value here; the detail then lists type 1 alone with its
        // name, although the account row holds 1,9.
        stubData.add(DICT_VALUES, Map.of("dictCode", "xencio_fund_type", "valueCode", "1", "name", "银行渠道", "tag", tag));

        // The detail answers plain values: the address and bank account decrypted, and the
        // settlement types split back into a list.
        JSONObject detail = ok("/api/mdm/company/v1/query_company_detail", Map.of("jsonData", Map.of("id", id))).getJSONObject("content");
        assertEquals("杭州市" + tag, detail.getString("registeredAddress"));
        assertEquals("9558" + rnd, detail.getString("bankAccount"));
        assertEquals(List.of("1", "2"), detail.getJSONArray("companySettlementTypes").toJavaList(String.class));
        assertEquals(2, detail.getJSONArray("companyPaymentAccountList").size());
        JSONObject receive = detail.getJSONArray("companyReceiveAccountList").getJSONObject(0);
        assertEquals("wx" + rnd, receive.getString("account"));
        assertEquals(List.of("1"), receive.getJSONArray("xencioFundTypeList").toJavaList(String.class));
        assertEquals(List.of("银行渠道"), receive.getJSONArray("xencioFundTypeNameList").toJavaList(String.class));
        assertEquals(brandId, detail.getJSONArray("companyBrandList").getJSONObject(0).getLongValue("psBrandId"));

        assertEquals(id, ok("/api/mdm/company/v1/query_by_company_ids", Map.of("ids", List.of(id)))
                .getJSONArray("content").getJSONObject(0).getLongValue("id"));
        assertEquals(id, ok("/api/mdm/company/v1/query_by_company_name", Map.of("companyName", tag + "A"))
                .getJSONObject("content").getLongValue("id"));
        // The filter list 2,1 matches a company saved with 1,2, while 3 alone matches nothing.
        JSONArray list = ok("/api/mdm/company/v1/query_company_list",
                Map.of("jsonData", Map.of("companyName", tag + "A", "companySettlementTypeList", List.of("2", "1")))).getJSONArray("content");
        assertEquals(1, list.size());
        assertEquals(0, ok("/api/mdm/company/v1/query_company_list",
                Map.of("jsonData", Map.of("companyName", tag + "A", "companySettlementTypeList", List.of("3")))).getJSONArray("content").size());
        assertEquals(1, ok("/api/mdm/company/v1/query_company_by_names", Map.of("jsonData", Map.of("companyNameList", List.of(tag + "A"))))
                .getJSONArray("content").size());
        // An unknown name gives null content rather than an empty list.
        assertNull(ok("/api/mdm/company/v1/query_company_by_names", Map.of("jsonData", Map.of("companyNameList", List.of(tag + "X"))))
                .get("content"));
        JSONArray byBrand = ok("/api/mdm/company/v1/query_company_by_ps_brand", Map.of("jsonData", Map.of("psBrandIds", List.of(brandId))))
                .getJSONArray("content");
        assertEquals(1, byBrand.size());
        assertEquals(id, byBrand.getJSONObject(0).getLongValue("id"));
        assertEquals("B" + rnd, byBrand.getJSONObject(0).getString("psBrandCode"));
        // Adding a brand code that matches no brand narrows the result to nothing.
        assertEquals(0, ok("/api/mdm/company/v1/query_company_by_ps_brand",
                Map.of("jsonData", Map.of("psBrandIds", List.of(brandId), "psBrandCodes", List.of("none")))).getJSONArray("content").size());
    }

    @Test
    void accountQueriesForOtherServices() {
        long id = saveCompany("A");
        // Account type 2 with method 3 selects both payment accounts saved by saveCompany, and the
        // answer holds plain account numbers.
        JSONArray payment = ok("/api/mdm/company_account/v1/query_by_company_account_method",
                Map.of("jsonData", Map.of("mdmCompanyId", id, "accountType", "2", "accountMethod", "3"))).getJSONArray("content");
        assertEquals(2, payment.size());
        assertTrue(payment.stream().anyMatch(a -> ("6222" + rnd).equals(((JSONObject) a).getString("account"))));
        Long receive = accountId(id, "1", "wx");
        // Lookup by account id returns the fund types as the stored joined text 1,9.
        JSONObject account = ok("/api/mdm/company_account/v1/query_by_company_account_id", Map.of("id", receive, "mdmCompanyId", id))
                .getJSONObject("content");
        assertEquals("wx" + rnd, account.getString("account"));
        assertEquals("1,9", account.getString("xencioFundType"));
        // With a company id that does not own the account, content still comes back, but without
        // an id.
        assertNull(ok("/api/mdm/company_account/v1/query_by_company_account_id", Map.of("id", receive, "mdmCompanyId", id + 1))
                .getJSONObject("content").get("id"));
    }

    @Test
    void adminListAndDetail() {
        long id = saveCompany("A");
        // Phone and address are searched with plain text although both are stored in other forms,
        // and the two conditions together match only company A.
        JSONObject page = ok("/mdm/company/v1/query_page", Map.of("tableName", "mdm_company", "jsonData", Map.of("pageIndex", 1, "pageSize", 10,
                "searchCondition", List.of(Map.of("columnName", "company_hash_phone", "searchValue", phone("A")),
                        Map.of("columnName", "registered_address", "searchValue", "杭州市" + tag))))).getJSONObject("content");
        assertEquals(1, page.getLongValue("total"));
        assertEquals(id, page.getJSONArray("records").getJSONObject(0).getLongValue("id"));
        // Settlement type 3, which A lacks, leaves no match even with A's exact name.
        JSONObject none = ok("/mdm/company/v1/query_page", Map.of("tableName", "mdm_company", "jsonData", Map.of("searchCondition",
                List.of(Map.of("columnName", "company_name", "searchValue", tag + "A"),
                        Map.of("columnName", "company_settlement_type", "searchValue", "3"))))).getJSONObject("content");
        assertEquals(0, none.getLongValue("total"));

        // This detail gives the phone and the first payment account in encrypted form, and a
        // masked phone that differs from the plain one.
        JSONObject masked = ok("/mdm/company/v1/query_encrypt_company_detail", Map.of("id", id)).getJSONObject("content");
        assertEquals(AesUtil.encryptMysql(phone("A"), KEY), masked.getString("companyPhone"));
        assertNotEquals(phone("A"), masked.getString("tominCompanyPhone"));
        assertEquals(AesUtil.encryptMysql("6222" + rnd, KEY), masked.getJSONArray("companyPaymentAccountList").getJSONObject(0).getString("account"));

        saveCompany("B");
        // The name search with the tag finds A and B, so total is 2 while pageSize 1 returns one
        // record.
        JSONObject selected = ok("/mdm/company/v1/page_select", Map.of("companyName", tag, "pageNum", 1, "pageSize", 1)).getJSONObject("content");
        assertEquals(2, selected.getLongValue("total"));
        assertEquals(1, selected.getJSONArray("records").size());
    }

    @Test
    void permittedIdsComeFirstInSelectByPage() {
        long a = saveCompany("A");
        long b = saveCompany("B");
        // Each id is tried as the id condition in turn; that id leads the records and the other
        // company follows, whichever was saved first.
        for (long first : List.of(a, b)) {
            JSONObject page = ok("/mdm/company/v1/query_page_common_search_request", Map.of("pageIndex", 1, "pageSize", 10,
                    "searchCondition", List.of(Map.of("columnName", "id", "searchValue", String.valueOf(first)),
                            Map.of("columnName", "value", "searchValue", tag)))).getJSONObject("content");
            assertEquals(2, page.getLongValue("totalNum"));
            assertEquals(List.of(first, first == a ? b : a), page.getJSONArray("records").stream()
                    .map(r -> ((JSONObject) r).getLong("id")).toList());
        }
    }

    @Test
    void exportsCompanies() throws Exception {
        long id = saveCompany("A");
        // B is saved and deleted at once, leaving A as the only live company with the tag.
        ok("/mdm/company/v1/delete_company_list", Map.of("ids", List.of(saveCompany("B"))));
        Map<String, Object> byName = Map.of("searchCondition", List.of(Map.of("columnName", "company_name", "searchValue", tag, "searchType", "LIKE")));
        // the deleted company is left out of the grid and of its export
        assertEquals(1, ok("/mdm/company/v1/query_page", Map.of("tableName", "mdm_company", "jsonData", byName)).getJSONObject("content").getLongValue("total"));
        Sheet sheet = exportSheet("companyExportHandler", Map.of("tableName", "mdm_company", "jsonData", JSON.toJSONString(byName)));
        // getLastRowNum is zero-based, so 1 means a header row plus one company row.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals(tag + "A", sheet.getRow(1).getCell(column(sheet, "company_name")).getStringCellValue());
        // The id column is written as a number, so it is read back as a double.
        assertEquals((double) id, sheet.getRow(1).getCell(column(sheet, "id")).getNumericCellValue());
    }
}
