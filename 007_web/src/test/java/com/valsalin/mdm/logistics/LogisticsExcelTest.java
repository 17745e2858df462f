/*
 * Tests Excel import and export of logistics data through handler beans named by string, using
 * importXlsx and exportSheet from the base class. The import tests pass a header row of field
 * names and data rows, then check the per-row errors returned and what reached the database. The
 * export test reads the sheet that is produced. All names and codes end in the base-36 suffix u of
 * one random n, and the after-each hook deletes logs, platform mappings, companies and the
 * platform by u or n.
 */
package com.valsalin.mdm.logistics;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Excel import of logistics companies and of their platform mappings, and Excel export of companies. */
class LogisticsExcelTest extends BaseWebTest {

    /**
     * n, between 2^40 and 2^50, serves as the platform id, and n + 1 as the company id in the
     * tests that insert rows.
     */
    final long n = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    final String u = Long.toString(n, 36);

    @AfterEach
    void clean() {
        String companies = "SELECT id FROM mdm_logistics_company WHERE logistics_company_name LIKE '%" + u + "'";
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_company' AND operate_data_id IN (" + companies + ")");
        // Platform-mapping logs are found through the mappings, so they are deleted before the
        // mappings themselves.
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_platform' AND operate_data_id IN"
                + " (SELECT id FROM mdm_logistics_platform WHERE logistics_company_id IN (" + companies + "))");
        jdbc.update("DELETE FROM mdm_logistics_platform WHERE logistics_company_id IN (" + companies + ")");
        jdbc.update("DELETE FROM mdm_logistics_company WHERE logistics_company_name LIKE ?", "%" + u);
        jdbc.update("DELETE FROM mdm_platform WHERE id = ?", n);
    }

    @Test
    void importCompanies() throws Exception {
        // The arguments are the handler bean, the target table, the template name, the field
        // names, and then one array per data row.
        JSONArray errors = importXlsx("logisticsCompanyExcelImportHandler", "mdm_logistics_company", "模板" + u,
                new String[]{"logisticsCompanyName", "logisticsCode", "thirdCode", "status", "isOfficialCode"},
                new String[]{"德邦" + u, "DB" + u, "TDB" + u, "1", "0"},
                new String[]{"德邦" + u, "DB2" + u, "TDB" + u, "1", "0"});
        // The second row repeats the first row's name and third code, so only it fails; the first
        // row is still saved.
        assertEquals(1, errors.size(), errors.toJSONString());
        // Row numbers count the header as row 1, so the first data row is 2 and the second is 3.
        assertEquals(3, errors.getJSONObject(0).getIntValue("rowNo"));
        // Both duplicate messages appear in one string, each ending in "; ". The repeated third
        // code is reported as the WMS platform code.
        assertEquals("物流名称已存在，请确认; WMS平台编码已存在，请确认; ", errors.getJSONObject(0).getString("errorMsg"));
        Long id = jdbc.queryForObject("SELECT id FROM mdm_logistics_company WHERE logistics_company_name = ?", Long.class, "德邦" + u);
        assertEquals("DB" + u, jdbc.queryForObject("SELECT logistics_code FROM mdm_logistics_company WHERE id = ?", String.class, id));
        // The import log records the template name inside after_update_value.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_type_desc = '物流公司--导入保存'"
                + " AND after_update_value LIKE ?", Integer.class, id, "%模板" + u + "%"));
    }

    @Test
    void importPlatformMappings() throws Exception {
        jdbc.update("INSERT INTO mdm_platform (id, code, name, status, is_delete) VALUES (?, ?, '导入平台', 2, 0)", n, "IP" + u);
        jdbc.update("INSERT INTO mdm_logistics_company (id, logistics_company_name, logistics_code, is_official_code, status, is_delete)"
                + " VALUES (?, ?, ?, 0, 2, 0)", n + 1, "百世" + u, "BS" + u);
        String[] head = {"logisticsCompanyCode", "platformCode", "code", "name", "status"};
        // Row two repeats the company and platform of row one under a new code. Row three names a
        // company and a platform that do not exist, which gives two messages.
        JSONArray errors = importXlsx("logisticsPlatformExcelImportHandler", "mdm_logistics_platform", "模板" + u, head,
                new String[]{"BS" + u, "IP" + u, "PBS" + u, "平台百世", "2"},
                new String[]{"BS" + u, "IP" + u, "PBS2" + u, "平台百世2", "2"},
                new String[]{"XX" + u, "YY" + u, "P", "无", "2"});
        assertEquals(List.of("该物流公司下物流平台重复，请确认; ", "所属物流公司不存在，请确认; 所属平台不存在，请确认; "),
                errors.stream().map(e -> ((JSONObject) e).getString("errorMsg")).toList());
        // queryForMap requires exactly one row, so only the first data row was stored.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM mdm_logistics_platform WHERE logistics_company_id = ?", n + 1);
        assertEquals(n, row.get("platform_id"));
        assertEquals("PBS" + u, row.get("code"));
        // The import log is keyed by the company id n + 1, not by the mapping row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_type_desc = '平台物流--导入保存'", Integer.class, n + 1));
    }

    @Test
    void exportCompanies() throws Exception {
        jdbc.update("INSERT INTO mdm_logistics_company (id, logistics_company_name, logistics_code, is_official_code, status, is_delete)"
                + " VALUES (?, ?, ?, 0, 2, 0)", n + 1, "天天" + u, "TT" + u);
        Sheet sheet = exportSheet("logisticsCompanyExportHandler", Map.of("tableName", "mdm_logistics_company", "jsonData",
                Map.of("searchCondition", List.of(Map.of("columnName", "logistics_code", "searchValue", "TT" + u)))));
        // getLastRowNum is zero-based: 1 means the header row plus one data row, the only company
        // with the code TT + u.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("天天" + u, sheet.getRow(1).getCell(column(sheet, "logistics_company_name")).getStringCellValue());
        assertEquals("TT" + u, sheet.getRow(1).getCell(column(sheet, "logistics_code")).getStringCellValue());
    }
}
