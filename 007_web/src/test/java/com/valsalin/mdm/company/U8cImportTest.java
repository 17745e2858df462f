/*
 * Runs each U8C import handler listed in kinds over a sheet built by sheet and line. Before each
 * import it inserts one source row whose id and code come from a random id drawn per test
 * instance, and afterwards it reads the bind table through jdbc. The errors returned by importXlsx
 * are checked by row number and message, and a second import checks that the same source code
 * updates its binding in place. cleanUp walks kinds to remove bind rows, their logs and the source
 * rows.
 */
package com.valsalin.mdm.company;

import com.alibaba.fastjson.JSONArray;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The five U8C code-binding imports, each through the import endpoint with a sheet made here. */
class U8cImportTest extends BaseWebTest {

    /**
     * Random id from 8,000,000,000 to below 9,000,000,000, used as the source row id in every
     * source table and as the suffix of code and account.
     */
    final long id = ThreadLocalRandom.current().nextLong(8_000_000_000L, 9_000_000_000L);
    final String code = "U8T2" + id;
    /**
     * The account source stores this number encrypted, while the sheet carries it in plain form.
     */
    final String account = "6226" + id;

    /** handler bean, bind table, source table and the insert of its one source row (id, code) */
    final List<String[]> kinds = List.of(
            new String[]{"businessDeptU8CImportHandler", "mdm_contrast_u8c_business_dept_bind", "mdm_cause_dept",
                    "INSERT INTO mdm_cause_dept (id, code, is_delete) VALUES (?, ?, 0)"},
            new String[]{"storeU8CImportHandler", "mdm_contrast_u8c_store_bind", "mdm_platform_shop",
                    "INSERT INTO mdm_platform_shop (id, shop_code, is_delete) VALUES (?, ?, 0)"},
            new String[]{"supplierCompanyU8CImportHandler", "mdm_contrast_u8c_supplier_company_bind", "mdm_company",
                    "INSERT INTO mdm_company (id, company_code, is_delete) VALUES (?, ?, 0)"},
            new String[]{"companyAccountU8CImportHandler", "mdm_contrast_u8c_company_account_bind", "mdm_company_account",
                    "INSERT INTO mdm_company_account (id, account, is_delete) VALUES (?, ?, 0)"},
            new String[]{"supplierU8CImportHandler", "mdm_contrast_u8c_supplier_bind", "mdm_supplier",
                    "INSERT INTO mdm_supplier (id, supplier_code, is_delete) VALUES (?, ?, 0)"});

    @AfterEach
    void cleanUp() {
        for (String[] kind : kinds) {
            jdbc.queryForList("SELECT id FROM " + kind[1] + " WHERE source_id = ?", Long.class, id).forEach(bindId ->
                    jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ? AND operate_table_name = ?", bindId, kind[1]));
            // Bind rows are also matched by code, by the none code and by the encrypted account,
            // so bind rows holding these codes are removed even without this source_id.
            jdbc.update("DELETE FROM " + kind[1] + " WHERE source_id = ? OR code IN (?, ?, ?)", id, code, "none" + code,
                    AesUtil.encryptMysql(account, "valsalinMdm2024!"));
            jdbc.update("DELETE FROM " + kind[2] + " WHERE id = ?", id);
        }
        jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ?", id);
    }

    /** a row binding sourceCode, then the same U8C values for a source code that does not exist */
    String[][] sheet(String sourceCode, String u8c) {
        // Row 1 is the header, row 2 binds the given source code, and row 3 repeats the same U8C
        // values for a code with no source row.
        return new String[][]{{"code", "u8cCode", "u8cName", "u8cCauseDeptCode", "u8cCauseDeptName", "u8cDeptCode", "u8cDeptName"},
                line(sourceCode, u8c), line("none" + code, u8c)};
    }

    static String[] line(String first, String u8c) {
        // Each U8C column is derived from u8c: for K5 the row reads first, K5, 名K5, CK5, CNK5,
        // DK5, DNK5.
        return new String[]{first, u8c, "名" + u8c, "C" + u8c, "CN" + u8c, "D" + u8c, "DN" + u8c};
    }

    @Test
    void importsTheFiveU8cBindings() throws Exception {
        for (String[] kind : kinds) {
            boolean isAccount = kind[2].equals("mdm_company_account");
            // The account kind inserts the encrypted account; every other kind inserts the plain
            // code.
            jdbc.update(kind[3], id, isAccount ? AesUtil.encryptMysql(account, "valsalinMdm2024!") : code);
            String sourceCode = isAccount ? account : code;
            JSONArray errors = importXlsx(kind[0], kind[1], "U8C", sheet(sourceCode, "K" + id));
            assertEquals(1, errors.size(), kind[0] + errors);
            assertEquals(3, errors.getJSONObject(0).getIntValue("rowNo"));
            String msg = errors.getJSONObject(0).getString("errorMsg");
            // Only row 3 fails, and its message holds both the missing source code and the repeat
            // of row 2's U8C values.
            assertTrue(msg.contains("none" + code + " 不存在") && msg.contains("值已经存在"), msg);
            Map<String, Object> bind = jdbc.queryForMap("SELECT * FROM " + kind[1] + " WHERE source_id = ?", id);
            assertEquals(isAccount ? AesUtil.encryptMysql(account, "valsalinMdm2024!") : code, bind.get("code"));
            // The business department bind leaves u8c_code null; its values land in the department
            // columns, which are checked after the second import.
            assertEquals(kind[0].startsWith("business") ? null : "K" + id, bind.get("u8c_code"));
            assertEquals(7L, bind.get("create_user_id"));

            // the same source code again updates its binding in place
            assertEquals(1, importXlsx(kind[0], kind[1], "U8C", sheet(sourceCode, "L" + id)).size());
            // There is still exactly one bind for the source, with the same id as before, now
            // carrying the L values; for business departments the department code is D, then L,
            // then id.
            List<Map<String, Object>> binds = jdbc.queryForList("SELECT * FROM " + kind[1] + " WHERE source_id = ?", id);
            assertEquals(1, binds.size());
            assertEquals(bind.get("id"), binds.get(0).get("id"));
            if (kind[0].startsWith("business")) {
                assertEquals("DL" + id, binds.get(0).get("u8c_dept_code"));
            } else {
                assertEquals("L" + id, binds.get(0).get("u8c_code"));
            }
        }
    }

    @Test
    void updateRefusesAU8cAccountCodeOfAnotherBind() throws Exception {
        // kinds index 3 is the company account import; a second account row, with id+1, is bound
        // beside the first.
        String[] kind = kinds.get(3);
        String other = "6227" + id;
        jdbc.update(kind[3], id, AesUtil.encryptMysql(account, "valsalinMdm2024!"));
        jdbc.update(kind[3], id + 1, AesUtil.encryptMysql(other, "valsalinMdm2024!"));
        // cleanUp only handles id, so the logs, binds and source row of id+1 are deleted by this
        // extra cleanup.
        after(() -> {
            jdbc.update("DELETE FROM mdm_log WHERE operate_data_id = ? OR operate_data_id IN (SELECT id FROM " + kind[1] + " WHERE source_id = ?)", id + 1, id + 1);
            jdbc.update("DELETE FROM " + kind[1] + " WHERE source_id = ?", id + 1);
            jdbc.update("DELETE FROM " + kind[2] + " WHERE id = ?", id + 1);
        });
        String[] head = sheet(account, "K" + id)[0];
        // The first import binds account to K and the other account to M without errors.
        assertEquals(0, importXlsx(kind[0], kind[1], "U8C", head, line(account, "K" + id), line(other, "M" + id)).size());
        // re-binding the other account to a U8C code already bound is refused
        JSONArray errors = importXlsx(kind[0], kind[1], "U8C", head, line(other, "K" + id));
        assertEquals(1, errors.size(), errors.toJSONString());
        assertTrue(errors.getJSONObject(0).getString("errorMsg").contains("值已经存在"), errors.toJSONString());
        // The refused row leaves the other account's bind at M.
        assertEquals("M" + id, jdbc.queryForObject("SELECT u8c_code FROM " + kind[1] + " WHERE source_id = ?", String.class, id + 1));
    }
}
