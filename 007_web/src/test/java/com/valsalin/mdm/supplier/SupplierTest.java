/*
 * Exercises the supplier, child-table, lookup and export endpoints against the real database.
 * Before each test, brand picks a random brandId and adds a matching brand to the stub data. That
 * id then serves as the unique suffix of supplier names, the category code, and the ids of the
 * salesman and user rows that oaLookups inserts. supplierDto builds a full enterprise supplier,
 * and save posts it and records the new id. cleanUp walks those ids to delete files, child rows,
 * suppliers and logs, then removes the stub entries and the salesman and user rows. The tests
 * cover saving, validation, status moves, default and delete rules for child rows, queries for
 * other services, masked admin queries, OA lookups and the export.
 */
package com.valsalin.mdm.supplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.stubs.data.StubDataStore;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Suppliers with their child tables, and the OA lookups. */
class SupplierTest extends BaseWebTest {

    /**
     * Every child table keyed by mdm_supplier_id; cleanUp and the count check in
     * saveSupplierWithChildTables both loop over this list.
     */
    private static final String[] CHILD_TABLES = {"mdm_supplier_contact", "mdm_supplier_receive_payment",
            "mdm_supplier_address", "mdm_supplier_certificate", "mdm_supplier_brand", "mdm_supplier_invoice"};

    /**
     * Every id returned by save, used by cleanUp; a repeat from an edit only makes the second
     * round of deletes match nothing.
     */
    private final List<Long> suppliers = new ArrayList<>();
    private long brandId;
    private String brandName;

    @BeforeEach
    void brand() {
        // Ten-digit random id, so parallel or repeated runs get distinct supplier names, category
        // codes and salesman ids.
        brandId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        brandName = "赠品物料";
        // The stub brand has status 2; supplierDto links to it through brandIdList, and
        // saveSupplierRules shows that an unknown brand id is rejected.
        stubData.add(StubDataStore.BRANDS, Map.of("id", brandId, "code", "SB" + brandId, "name", brandName, "status", 2));
    }

    @AfterEach
    void cleanUp() {
        stubData.remove(StubDataStore.BRANDS, r -> r.getLongValue("id") == brandId);
        // The dictionary entry exists only when oaLookups added it, so this removal may match
        // nothing.
        stubData.remove(StubDataStore.DICT_VALUES, r -> "supplierCategory".equals(r.getString("dictCode"))
                && ("CAT" + brandId).equals(r.getString("valueCode")));
        for (Long id : suppliers) {
            // Runs before the child tables are cleared because the certificate file rows are found
            // through a subquery on mdm_supplier_certificate. Licence files are keyed by the
            // supplier id itself.
            jdbc.update("DELETE FROM mdm_supplier_file WHERE (business_id = ? AND business_type = 'businessLicenseFile') OR (business_id IN "
                    + "(SELECT id FROM mdm_supplier_certificate WHERE mdm_supplier_id = ?) AND business_type = 'certificateFile')", id, id);
            for (String table : CHILD_TABLES) {
                jdbc.update("DELETE FROM " + table + " WHERE mdm_supplier_id = ?", id);
            }
            jdbc.update("DELETE FROM mdm_supplier WHERE id = ?", id);
            jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_supplier' AND operate_data_id = ?", id);
        }
        // Removes the rows oaLookups inserts, all keyed by brandId or its DD code; other tests
        // leave nothing for these deletes to match.
        jdbc.update("DELETE FROM mdm_user WHERE dd_user_code = ?", "DD" + brandId);
        jdbc.update("DELETE FROM mdm_salesman_brand WHERE mdm_salesman_id = ?", brandId);
        jdbc.update("DELETE FROM mdm_salesman WHERE id = ?", brandId);
    }

    /** An enterprise supplier with every child table filled; two contacts and two payment accounts. */
    private JSONObject supplierDto(String name) {
        // The current time serves as the start of both the licence and the certificate validity.
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return obj("supplierName", name, "supplierType", "2", "supplierNature", "1", "supplierCategory", "CAT" + brandId,
                "countryRegion", "1", "settlementType", "2", "currencyType", "1", "address", "滨江区网商路699号",
                "principalDocumentNumber", "91330100MA2B", "businessLicenseEffectiveTimeBegin", day,
                "isLongTermEffectiveDocuments", "1", "businessLicenseFileList", Map.of("http://files/licence.png", "licence.png"),
                "supplierContactList", List.of(obj("contactName", "王小明", "contactPhone", "13812345678", "isDefault", 1),
                        obj("contactName", "李四", "contactTelephone", "0571-88886666", "isDefault", 0)),
                "supplierReceivePaymentList", List.of(
                        obj("receivePaymentType", "1", "accountName", "杭州公司", "bank", "工行", "account", "6222000011112222", "isDefault", 1,
                                "corporatePersonalType", 1),
                        obj("receivePaymentType", "2", "accountName", "杭州公司", "account", "pay@example.com", "isDefault", 0)),
                "supplierAddressList", List.of(obj("consignerName", "赵六", "consignerPhone", "13900001111", "provinceId", 33,
                        "province", "浙江省", "cityId", 3301, "city", "杭州市", "areaId", 330108, "area", "滨江区",
                        "address", "江南大道1号", "isDefault", 1)),
                "supplierCertificateList", List.of(obj("certificateType", "1", "certificateCode", "C-1",
                        "certificateEffectiveTimeStart", day, "certificateEffectiveTime", day,
                        "certificateFileList", Map.of("http://files/cert.png", "cert.png"))),
                "brandIdList", List.of(obj("psBrandId", brandId, "psBrandCode", "SB" + brandId, "psBrandName", brandName)),
                "supplierInvoiceList", List.of(obj("invoiceType", "1", "invoiceTitleType", "2", "invoiceTitle", " 杭州公司 ",
                        "taxpayerIdentificationNo", "91330100MA2B", "email", "bill@example.com", "isDefault", 1)));
    }

    /**
     * Asserts code 000 before recording the id, so a rejected save fails the test instead of
     * returning a bogus id.
     */
    private long save(JSONObject dto) {
        JSONObject answer = post("/mdm/supplier/v1/save_supplier", dto);
        assertEquals("000", answer.getString("code"), answer.toJSONString());
        suppliers.add(answer.getLong("content"));
        return answer.getLongValue("content");
    }

    /**
     * Posts a one-id list. From statusChanges, type 2 enables and type 3 moves an enabled supplier
     * on, while type 1 deletes a supplier still in status 1. Failures are counted in errorTotal of
     * the returned content, not in the response code.
     */
    private JSONObject status(long id, int type) {
        return post("/mdm/supplier/v1/update_status_supplier_list", obj("ids", List.of(id), "type", type)).getJSONObject("content");
    }

    /**
     * Returns the smallest matching id, or null when no row matches; assigning null to a long in a
     * caller throws NullPointerException.
     */
    private Long childId(String table, long supplierId, int isDefault) {
        return jdbc.queryForObject("SELECT MIN(id) FROM " + table + " WHERE mdm_supplier_id = ? AND is_default = ?",
                Long.class, supplierId, isDefault);
    }

    private static String message(JSONObject answer) {
        return answer.getString("message");
    }

    /** A new supplier is stored with its code from the sequence, status 1 and every child table. */
    @Test
    void saveSupplierWithChildTables() {
        long id = save(supplierDto("维护供应商" + brandId));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM mdm_supplier WHERE id = ?", id);
        String code = (String) row.get("supplier_code");
        // The code is SP, then the six-digit yyMMdd date of today, then a seven-digit serial, so
        // substring(8) below is exactly the serial.
        assertTrue(code.matches("SP" + new SimpleDateFormat("yyMMdd").format(new Date()) + "\\d{7}"), code);
        assertEquals("1", row.get("status"));
        for (String table : CHILD_TABLES) {
            // supplierDto has two contacts and two payment accounts and one row in every other
            // child table.
            int expected = table.endsWith("contact") || table.endsWith("payment") ? 2 : 1;
            assertEquals(expected, jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE mdm_supplier_id = ?", Integer.class, id), table);
        }
        // The invoice title was sent with surrounding spaces and must be stored trimmed.
        assertEquals("杭州公司", jdbc.queryForObject("SELECT invoice_title FROM mdm_supplier_invoice WHERE mdm_supplier_id = ?", String.class, id));
        // The contact phone is not stored as the plain number.
        assertNotEquals("13812345678", jdbc.queryForObject("SELECT contact_phone FROM mdm_supplier_contact WHERE mdm_supplier_id = ? AND is_default = 1", String.class, id));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_file WHERE business_id = ? AND business_type = 'businessLicenseFile'", Integer.class, id));
        long second = save(supplierDto("维护供应商B" + brandId));
        String next = jdbc.queryForObject("SELECT supplier_code FROM mdm_supplier WHERE id = ?", String.class, second);
        // Consecutive saves take consecutive serials: if the first serial is 0000041 the second
        // must be 0000042.
        assertEquals(Long.parseLong(code.substring(8)) + 1, Long.parseLong(next.substring(8)));

        // edit: the stored code stays, the name changes
        JSONObject edit = supplierDto("维护改名" + brandId);
        edit.put("id", id);
        // Only the existing default contact is resent, with its id; the other child lists are sent
        // empty.
        edit.put("supplierContactList", List.of(obj("id", childId("mdm_supplier_contact", id, 1), "contactName", "王小明",
                "contactPhone", "13812345678", "isDefault", 1)));
        edit.put("supplierReceivePaymentList", List.of());
        edit.put("supplierAddressList", List.of());
        edit.put("supplierCertificateList", List.of());
        edit.put("brandIdList", List.of());
        edit.put("supplierInvoiceList", List.of());
        edit.put("supplierNature", "2");
        assertEquals(id, save(edit));
        // Confirms that the edit keeps the generated code and stores the new name.
        assertEquals(List.of(code, "维护改名" + brandId), jdbc.queryForList("SELECT supplier_code FROM mdm_supplier WHERE id = ? UNION ALL "
                + "SELECT supplier_name FROM mdm_supplier WHERE id = ?", String.class, id, id));
    }

    /** The rules of saving: document number, one default contact, one default invoice, bank-card account type, brands of supply suppliers. */
    @Test
    void saveSupplierRules() {
        // Each case rebuilds a fresh dto so that exactly one rule is broken per request.
        JSONObject dto = supplierDto("维护规则" + brandId);
        dto.put("principalDocumentNumber", "91-33");
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("主体证明文件号格式错误"));
        dto = supplierDto("维护规则" + brandId);
        dto.getJSONArray("supplierContactList").getJSONObject(1).put("isDefault", 1);
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("默认联系人只需一条信息"));
        dto = supplierDto("维护规则" + brandId);
        dto.getJSONArray("supplierInvoiceList").getJSONObject(0).put("isDefault", 0);
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("必须有一条默认发票信息"));
        dto = supplierDto("维护规则" + brandId);
        dto.getJSONArray("supplierReceivePaymentList").getJSONObject(0).remove("corporatePersonalType");
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("请输入对公对私类型"));
        dto = supplierDto("维护规则" + brandId);
        dto.put("brandIdList", List.of());
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("关联品牌记录需至少存在1条数据"));
        dto = supplierDto("维护规则" + brandId);
        dto.getJSONArray("brandIdList").getJSONObject(0).put("psBrandId", -brandId);
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("品牌信息获取失败"));
        // None of the rejected requests may leave a supplier row behind.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier WHERE supplier_name = ?", Integer.class, "维护规则" + brandId));

        // a personal supplier: ID card instead of licence, personal invoices only, no licence files kept
        dto = supplierDto("维护个人" + brandId);
        // Turns the supplier into supplierType 1 with ID-card fields, while the invoice keeps
        // invoiceTitleType 2 and is rejected next.
        dto.putAll(obj("supplierType", "1", "idCardNo", "330106199001011234", "idCardFrontUrl", "http://files/front.png",
                "idCardBackUrl", "http://files/back.png", "idCardEffectiveTimeBegin", dto.getString("businessLicenseEffectiveTimeBegin")));
        assertTrue(message(post("/mdm/supplier/v1/save_supplier", dto)).contains("供应商为个人时只能开个人发票"));
        // Switching the invoice to title type 1 makes the same payload acceptable.
        dto.getJSONArray("supplierInvoiceList").getJSONObject(0).put("invoiceTitleType", "1");
        long id = save(dto);
        assertEquals(List.of("330106199001011234", "http://files/front.png"), jdbc.queryForList("SELECT id_card_no FROM mdm_supplier WHERE id = ? "
                + "UNION ALL SELECT id_card_front_url FROM mdm_supplier WHERE id = ?", String.class, id, id));
        // For this supplier type the licence start time is not kept although the dto still carries
        // one, and no licence file row is written.
        assertNull(jdbc.queryForObject("SELECT business_license_effective_time_begin FROM mdm_supplier WHERE id = ?", Date.class, id));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_file WHERE business_id = ? AND business_type = 'businessLicenseFile'", Integer.class, id));
    }

    /** Status changes 1 -> 2 -> 3, and deleting only from status 1. */
    @Test
    void statusChanges() {
        long id = save(supplierDto("维护状态" + brandId));
        // Type 3 on a status 1 supplier counts one error.
        assertEquals(1, status(id, 3).getIntValue("errorTotal"));
        assertEquals(0, status(id, 2).getIntValue("errorTotal"));
        assertEquals("2", jdbc.queryForObject("SELECT status FROM mdm_supplier WHERE id = ?", String.class, id));
        // Type 1 is refused once the supplier is in status 2; the failure is read from
        // errorMessageList.
        JSONObject failed = status(id, 1);
        assertEquals(1, failed.getIntValue("errorTotal"));
        assertTrue(failed.getJSONArray("errorMessageList").getJSONObject(0).getString("message").contains("未启用时才能删除"), failed.toJSONString());
        // Enabling an already enabled supplier counts as an error.
        assertEquals(1, status(id, 2).getIntValue("errorTotal"));
        assertEquals(0, status(id, 3).getIntValue("errorTotal"));
        assertEquals("3", jdbc.queryForObject("SELECT status FROM mdm_supplier WHERE id = ?", String.class, id));
        // A list containing an id with no supplier fails the whole request with a message instead
        // of counting errors.
        assertTrue(message(post("/mdm/supplier/v1/update_status_supplier_list", obj("ids", List.of(id, -id), "type", 2))).contains("供应商不存在"));

        long fresh = save(supplierDto("维护删除" + brandId));
        assertEquals(0, status(fresh, 1).getIntValue("errorTotal"));
        // Deleting sets is_delete to 1 rather than removing the row.
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM mdm_supplier WHERE id = ?", Integer.class, fresh));
    }

    /** One default child row per table; default rows can't be deleted; a supply supplier keeps a brand. */
    @Test
    void defaultAndDeleteChildRows() {
        long id = save(supplierDto("维护子表" + brandId));
        String[] tables = {"mdm_supplier_contact", "mdm_supplier_receive_payment"};
        // Type 1 means contacts and type 2 payment accounts, for both deleteType and defaultType;
        // tables is indexed by type - 1.
        for (int type = 1; type <= 2; type++) {
            String table = tables[type - 1];
            // Two rows each from supplierDto, one default and one not.
            long oldDefault = childId(table, id, 1), other = childId(table, id, 0);
            // The default row cannot be deleted.
            assertTrue(message(post("/mdm/supplier/v1/delete_child_table_list", obj("mdmSupplierId", id, "deleteType", type, "ids", List.of(oldDefault)))).contains("不能删除"));
            // Setting the other row as default must also clear the old default, as the next two
            // checks show.
            assertEquals("000", post("/mdm/supplier/v1/update_child_table_default", obj("mdmSupplierId", id, "defaultType", type, "id", other)).getString("code"));
            assertEquals(other, childId(table, id, 1));
            assertEquals(oldDefault, childId(table, id, 0));
            // Setting a row that is already default again is refused.
            assertTrue(message(post("/mdm/supplier/v1/update_child_table_default", obj("mdmSupplierId", id, "defaultType", type, "id", other))).contains("不允许默认"));
            // The old default, no longer default, can now be deleted, leaving one row.
            assertEquals("000", post("/mdm/supplier/v1/delete_child_table_list", obj("mdmSupplierId", id, "deleteType", type, "ids", List.of(oldDefault))).getString("code"));
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE mdm_supplier_id = ?", Integer.class, id));
        }
        Long brandRow = jdbc.queryForObject("SELECT id FROM mdm_supplier_brand WHERE mdm_supplier_id = ?", Long.class, id);
        // Missing deleteType or defaultType fails validation with a single message each.
        assertEquals(List.of("删除类型不能为空！"), broken("/mdm/supplier/v1/delete_child_table_list", obj("mdmSupplierId", id, "ids", List.of(brandRow))));
        assertEquals(List.of("设置默认类型不能为空！"), broken("/mdm/supplier/v1/update_child_table_default", obj("mdmSupplierId", id, "id", brandRow)));
        // deleteType 5 addresses brand links, and the only brand row cannot be removed.
        assertTrue(message(post("/mdm/supplier/v1/delete_child_table_list", obj("mdmSupplierId", id, "deleteType", 5, "ids", List.of(brandRow)))).contains("至少需要一条关联品牌"));
        Long certificate = jdbc.queryForObject("SELECT id FROM mdm_supplier_certificate WHERE mdm_supplier_id = ?", Long.class, id);
        // deleteType 4 removes a certificate and its certificateFile rows together.
        assertEquals("000", post("/mdm/supplier/v1/delete_child_table_list", obj("mdmSupplierId", id, "deleteType", 4, "ids", List.of(certificate))).getString("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_file WHERE business_id = ? AND business_type = 'certificateFile'", Integer.class, certificate));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_certificate WHERE id = ?", Integer.class, certificate));
    }

    /** Adding addresses and invoices moves the default; deleting a certificate file. */
    @Test
    void addAddressInvoiceAndDeleteFile() {
        long id = save(supplierDto("维护地址" + brandId));
        long firstAddress = childId("mdm_supplier_address", id, 1);
        JSONObject address = obj("mdmSupplierId", id, "consignerName", "钱七", "consignerPhone", "13700002222", "provinceId", 33,
                "province", "浙江省", "cityId", 3301, "city", "杭州市", "areaId", 330106, "area", "西湖区", "address", "文三路1号", "isDefault", 0);
        // A non-default address leaves the existing default in place; its stored masked phone
        // keeps the first three and last four digits, 13700002222 becoming 137****2222.
        long plain = post("/mdm/supplier_address/v1/save_supplier_address", address).getLongValue("content");
        assertEquals(firstAddress, childId("mdm_supplier_address", id, 1));
        assertEquals("137****2222", jdbc.queryForObject("SELECT consigner_tomin_phone FROM mdm_supplier_address WHERE id = ?", String.class, plain));
        address.put("isDefault", 1);
        // The payload carries no id, so this creates a third address that takes over as default.
        long moved = post("/mdm/supplier_address/v1/save_supplier_address", address).getLongValue("content");
        assertEquals(moved, childId("mdm_supplier_address", id, 1));
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_address WHERE mdm_supplier_id = ?", Integer.class, id));

        long oldInvoice = childId("mdm_supplier_invoice", id, 1);
        JSONObject invoice = obj("mdmSupplierId", id, "invoiceType", "2", "invoiceTitleType", "2", "invoiceTitle", "杭州公司",
                "taxpayerIdentificationNo", "91330100MA2B", "bank", "工行", "bankAccount", "6222", "invoicePhone", "0571-88886666",
                "invoiceAddress", "杭州", "receiverName", "孙八", "receiverPhone", "13600003333", "receiverAddress", "杭州", "isDefault", 1);
        // A new default invoice demotes the previous one to non-default.
        assertEquals("000", post("/mdm/supplier_invoice/v1/generate_supplier_invoice", invoice).getString("code"));
        assertNotEquals(oldInvoice, childId("mdm_supplier_invoice", id, 1));
        assertEquals(oldInvoice, childId("mdm_supplier_invoice", id, 0));
        long newInvoice = childId("mdm_supplier_invoice", id, 1);
        // Each entry holds defaultType, the id to make default again, the id to delete, and
        // deleteType. Addresses use 3 for both; invoices use defaultType 4 but deleteType 6.
        long[][] backAndDrop = {{3, firstAddress, moved, 3}, {4, oldInvoice, newInvoice, 6}};
        for (long[] c : backAndDrop) {
            assertEquals("000", post("/mdm/supplier/v1/update_child_table_default", obj("mdmSupplierId", id, "defaultType", c[0], "id", c[1])).getString("code"));
            assertEquals("000", post("/mdm/supplier/v1/delete_child_table_list", obj("mdmSupplierId", id, "deleteType", c[3], "ids", List.of(c[2]))).getString("code"));
        }
        // The address part is filtered on is_default, while the invoice part lists every invoice,
        // so only oldInvoice may remain.
        assertEquals(List.of(firstAddress, oldInvoice), jdbc.queryForList("SELECT id FROM mdm_supplier_address WHERE mdm_supplier_id = ? AND is_default = 1 UNION ALL "
                + "SELECT id FROM mdm_supplier_invoice WHERE mdm_supplier_id = ?", Long.class, id, id));
        // A three-digit receiver phone fails the mobile check.
        invoice.put("receiverPhone", "123");
        assertTrue(message(post("/mdm/supplier_invoice/v1/generate_supplier_invoice", invoice)).contains("收票人手机号格式错误"));
        // a supplier saved without invoices takes a default one
        JSONObject bare = supplierDto("维护无票" + brandId);
        bare.put("supplierInvoiceList", List.of());
        long bareId = save(bare);
        // fluentPut returns the same object, so the chained put restores a valid phone on it.
        invoice.fluentPut("mdmSupplierId", bareId).put("receiverPhone", "13600003333");
        assertEquals("000", post("/mdm/supplier_invoice/v1/generate_supplier_invoice", invoice).getString("code"));
        // The bare supplier ends with exactly one default invoice.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_invoice WHERE mdm_supplier_id = ? AND is_default = 1", Integer.class, bareId));

        Long certificate = jdbc.queryForObject("SELECT id FROM mdm_supplier_certificate WHERE mdm_supplier_id = ?", Long.class, id);
        Long file = jdbc.queryForObject("SELECT id FROM mdm_supplier_file WHERE business_id = ? AND business_type = 'certificateFile'", Long.class, certificate);
        // Deleting by file id and certificate id removes the only certificate file.
        assertEquals("000", post("/mdm/supplier_file/v1/delete_certificate_file", obj("id", file, "businessId", certificate)).getString("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_supplier_file WHERE business_id = ? AND business_type = 'certificateFile'", Integer.class, certificate));
    }

    /** The queries of other services, on an enabled supplier. */
    @Test
    void queriesForOtherServices() {
        String name = "查询供应商" + brandId;
        long id = save(supplierDto(name));
        // Enables the supplier with type 2 before the lookups; the result is not checked here.
        status(id, 2);
        String code = jdbc.queryForObject("SELECT supplier_code FROM mdm_supplier WHERE id = ?", String.class, id);
        JSONObject detail = post("/api/mdm/supplier/v1/query_supplier_detail", obj("jsonData", obj("id", id))).getJSONObject("content");
        assertEquals(code, detail.getString("supplierCode"));
        // This detail returns the contact phone in plain text.
        assertEquals("13812345678", detail.getJSONArray("supplierContactList").getJSONObject(0).getString("contactPhone"));
        assertEquals(1, detail.getJSONArray("supplierCertificateList").getJSONObject(0).getJSONArray("certificateFileList").size());
        assertEquals("licence.png", detail.getJSONArray("businessLicenseFileList").getJSONObject(0).getString("fileName"));
        assertEquals(id, post("/api/mdm/supplier/v1/query_by_supplier_ids", obj("ids", List.of(id))).getJSONArray("content").getJSONObject(0).getLongValue("id"));
        // Filters by name and linked brand ids; the returned supplier carries its brand ids.
        JSONArray list = post("/api/mdm/supplier/v1/query_supplier_list", obj("jsonData", obj("supplierName", name, "brandIds", List.of(brandId)))).getJSONArray("content");
        assertEquals(1, list.size());
        assertEquals(List.of(brandId), list.getJSONObject(0).getJSONArray("brandIds").toJavaList(Long.class));
        // brand ids no supplier is linked to find no supplier
        assertTrue(post("/api/mdm/supplier/v1/query_supplier_list", obj("jsonData", obj("supplierName", name, "brandIds", List.of(brandId + 1)))).getJSONArray("content").isEmpty());
        assertEquals(code, post("/api/mdm/supplier/v1/query_by_supplier_name", obj("supplierName", name)).getJSONObject("content").getString("supplierCode"));
        assertEquals(name, post("/api/mdm/supplier/v1/query_by_supplier_code", obj("supplierCode", code)).getJSONObject("content").getString("supplierName"));
        assertEquals("江南大道1号", post("/api/mdm/supplier_address/v1/query_by_supplier_id", obj("jsonData", obj("mdmSupplierId", id)))
                .getJSONArray("content").getJSONObject(0).getString("address"));
        assertEquals(brandId, post("/api/mdm/supplier_brand/v1/query_by_supplier_id", obj("jsonData", obj("mdmSupplierId", id)))
                .getJSONArray("content").getJSONObject(0).getLongValue("psBrandId"));
        long invoice = childId("mdm_supplier_invoice", id, 1);
        assertEquals("bill@example.com", post("/api/mdm/supplier_invoice/v1/query_by_supplier_invoice_ids", obj("ids", List.of(invoice), "mdmSupplierId", id))
                .getJSONArray("content").getJSONObject(0).getString("email"));
        // An empty id list is rejected with a message.
        assertTrue(message(post("/api/mdm/supplier/v1/query_by_supplier_ids", obj("ids", List.of()))).contains("供应商id不能为空"));
    }

    /** Masked detail against plain detail, the page, addresses and suppliers by brand. */
    @Test
    void adminQueries() {
        long id = save(supplierDto("详情供应商" + brandId));
        // The id travels as a query parameter and the body is null.
        JSONObject masked = post("/mdm/supplier/v1/query_encrypt_supplier_detail?id=" + id, null).getJSONObject("content");
        JSONObject contact = masked.getJSONArray("supplierContactList").getJSONObject(0);
        // The masked phone keeps three leading and four trailing digits; the three-character name
        // keeps its first character and masks the other two.
        assertEquals("138****5678", contact.getString("tominContactPhone"));
        assertEquals("王**", contact.getString("tominContactName"));
        // Only the length is compared: the 16-digit account must mask to a 16-character string.
        assertEquals("6222****11112222".length(), masked.getJSONArray("supplierReceivePaymentList").getJSONObject(0).getString("tominAccount").length());
        assertTrue(masked.getString("tominAddress").contains("****"));
        // The plain detail carries no masked address.
        assertNull(post("/api/mdm/supplier/v1/query_supplier_detail", obj("jsonData", obj("id", id))).getJSONObject("content").getString("tominAddress"));

        // The page is filtered by exact name and a fragment of the address.
        JSONObject page = post("/mdm/supplier/v1/query_page", obj("pageNum", 1, "pageSize", 10, "supplierName", "详情供应商" + brandId, "address", "网商路")).getJSONObject("content");
        assertEquals(1, page.getIntValue("total"));
        JSONObject record = page.getJSONArray("data").getJSONObject(0);
        assertEquals(id, record.getLongValue("id"));
        assertNotNull(record.getDate("businessLicenseEffectiveTimeBegin"));
        // Plain address 滨江区网商路699号: the masked form keeps its leading district, while the address
        // field no longer equals the plain text.
        assertTrue(record.getString("tominAddress").startsWith("滨江区"));
        assertNotEquals("滨江区网商路699号", record.getString("address"));

        JSONArray addresses = post("/mdm/supplier_address/v1/query_encrypt_by_supplier_id?mdmSupplierId=" + id, null).getJSONArray("content");
        assertEquals("139****1111", addresses.getJSONObject(0).getString("tominConsignerPhone"));
        long addressId = addresses.getJSONObject(0).getLongValue("id");
        assertEquals("江南大道1号", post("/mdm/supplier_address/v1/query_by_supplier_address_id?id=" + addressId, null).getJSONObject("content").getString("address"));

        JSONObject byBrand = obj("psBrandId", brandId, "supplierNature", "1");
        // A supplier in status 1 is not listed by brand and supplierNature; after type 2 it is.
        assertTrue(post("/mdm/supplier_brand/v1/query_supplier_list", byBrand).getJSONArray("content").isEmpty());
        status(id, 2);
        assertEquals(id, post("/mdm/supplier_brand/v1/query_supplier_list", byBrand).getJSONArray("content").getJSONObject(0).getLongValue("id"));
    }

    /** The OA drop-down by category, payment accounts by pay way, brand marketing owners. */
    @Test
    void oaLookups() {
        // Names category CAT+brandId; the drop-down below is queried by request-type strings, not
        // by this code.
        stubData.add(StubDataStore.DICT_VALUES, Map.of("dictCode", "supplierCategory", "valueCode", "CAT" + brandId, "name", "实物-行政"));
        long id = save(supplierDto("OA供应商" + brandId));
        String path = "/mdm/supplier/v1/query_supplier_for_oa_drop_down_list?supplierCategory=";
        // Status 1 suppliers are absent from the drop-down; once enabled, the supplier appears for
        // the first two strings, and the third string returns an empty list.
        assertFalse(post(path + "实物-行政请购", null).getJSONArray("content").stream().anyMatch(s -> ((JSONObject) s).getLongValue("id") == id));
        status(id, 2);
        assertTrue(post(path + "实物-行政请购", null).getJSONArray("content").stream().anyMatch(s -> ((JSONObject) s).getLongValue("id") == id));
        assertTrue(post(path + "实物-物料请购", null).getJSONArray("content").stream().anyMatch(s -> ((JSONObject) s).getLongValue("id") == id));
        assertTrue(post(path + "其他", null).getJSONArray("content").isEmpty());

        String accounts = "/mdm/supplier/v1/query_supplier_receive_payment_account";
        // ALI_PAY returns only the receivePaymentType 2 account; with no type both accounts come
        // back, and CASH returns none.
        JSONArray ali = post(accounts, obj("mdmSupplierId", id, "innerReceivePaymentType", "ALI_PAY")).getJSONArray("content");
        assertEquals(1, ali.size());
        assertEquals("pay@example.com", ali.getJSONObject(0).getString("account"));
        assertEquals(2, post(accounts, obj("mdmSupplierId", id)).getJSONArray("content").size());
        assertTrue(post(accounts, obj("mdmSupplierId", id, "innerReceivePaymentType", "CASH")).getJSONArray("content").isEmpty());

        // The salesman, brand link and user share brandId as their id, and the salesman's
        // oa_dingding_code equals the user's dd_user_code. cleanUp deletes these rows.
        jdbc.update("INSERT INTO mdm_salesman (id, name, status, post, oa_dingding_code, is_delete) VALUES (?, '营销', '2', '3', ?, 0)", brandId, "DD" + brandId);
        jdbc.update("INSERT INTO mdm_salesman_brand (id, mdm_salesman_id, ps_brand_code, is_delete) VALUES (?, ?, ?, 0)", brandId, brandId, "SB" + brandId);
        jdbc.update("INSERT INTO mdm_user (id, name, dd_user_code, dd_user_id, is_delete) VALUES (?, '周九', ?, 'u9', 0)", brandId, "DD" + brandId);
        // Two brand codes are sent, the stub brand and X, and exactly one owner comes back.
        JSONArray owners = post("/mdm/user/v1/query_marketing_responsible_by_brand_codes?brandCodeString=SB" + brandId + ",X", null).getJSONArray("content");
        assertEquals(1, owners.size());
        assertEquals(JSON.parseObject("{\"name\":\"周九\",\"ddUserCode\":\"DD" + brandId + "\",\"ddUserId\":\"u9\"}"), owners.getJSONObject(0));
    }

    /** The export writes the filtered suppliers with display texts under the fixed headers. */
    @Test
    void export() throws Exception {
        JSONObject dto = supplierDto("导出供应商" + brandId);
        // Category 5 is exported as the display text in column 5 below.
        dto.put("supplierCategory", "5");
        long id = save(dto);
        String code = jdbc.queryForObject("SELECT supplier_code FROM mdm_supplier WHERE id = ?", String.class, id);
        JSONObject params = obj("jsonData", obj("supplierCode", code), "tableName", "mdm_supplier");
        Sheet sheet = exportSheet("supplierExportHandler", params);
        DataFormatter format = new DataFormatter();
        Row head = sheet.getRow(0), row = sheet.getRow(1);
        // Filtering on the unique code leaves the header plus one data row.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("供应商编码", format.formatCellValue(head.getCell(0)));
        // The first nine columns hold the display texts of the code, the name and the dto's coded
        // fields; the supplier was never enabled, so column 8 shows the status 1 text.
        assertEquals(List.of(code, "导出供应商" + brandId, "企业", "境内", "供货型供应商", "其他", "月结", "人民币", "未启用"),
                List.of(0, 1, 2, 3, 4, 5, 6, 7, 8).stream().map(c -> format.formatCellValue(row.getCell(c))).toList());
        // The export shows the address as plain text, unlike the page query.
        assertEquals("滨江区网商路699号", format.formatCellValue(row.getCell(10)));
        assertEquals("是", format.formatCellValue(row.getCell(12)));
        assertEquals(brandName, format.formatCellValue(row.getCell(13)));
    }
}
