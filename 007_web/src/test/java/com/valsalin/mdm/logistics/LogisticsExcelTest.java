package com.valsalin.mdm.logistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.mdm.BaseWebTest;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** J45, J49: Excel import of logistics companies and of their platform mappings; J46: Excel export of companies. */
class LogisticsExcelTest extends BaseWebTest {

    final long n = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    final String u = Long.toString(n, 36);

    @AfterEach
    void clean() {
        String companies = "SELECT id FROM mdm_logistics_company WHERE logistics_company_name LIKE '%" + u + "'";
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_company' AND operate_data_id IN (" + companies + ")");
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_logistics_platform' AND operate_data_id IN"
                + " (SELECT id FROM mdm_logistics_platform WHERE logistics_company_id IN (" + companies + "))");
        jdbc.update("DELETE FROM mdm_logistics_platform WHERE logistics_company_id IN (" + companies + ")");
        jdbc.update("DELETE FROM mdm_logistics_company WHERE logistics_company_name LIKE ?", "%" + u);
        jdbc.update("DELETE FROM mdm_platform WHERE id = ?", n);
    }

    JSONArray importRows(String handler, String table, String[]... rows) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Workbook wb = new XSSFWorkbook()) {
            Sheet sheet = wb.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(out.toByteArray()) {
            @Override
            public String getFilename() {
                return "import.xlsx";
            }
        });
        form.add("handler", handler);
        form.add("sheetNo", "0");
        form.add("tableName", table);
        form.add("templateName", "模板" + u);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set(GateWayWebAuthService.LOGIN_USER_HEADER, URLEncoder.encode(JSON.toJSONString(loginUser()), StandardCharsets.UTF_8));
        JSONObject answer = JSON.parseObject(rest.postForObject("/stubs/excel/import", new HttpEntity<>(form, headers), String.class));
        assertEquals("000", answer.getString("code"), answer.toJSONString());
        return answer.getJSONArray("content");
    }

    @Test
    void importCompanies() throws Exception { // J45
        JSONArray errors = importRows("logisticsCompanyExcelImportHandler", "mdm_logistics_company",
                new String[]{"logisticsCompanyName", "logisticsCode", "thirdCode", "status", "isOfficialCode"},
                new String[]{"德邦" + u, "DB" + u, "TDB" + u, "1", "0"},
                new String[]{"德邦" + u, "DB2" + u, "TDB" + u, "1", "0"});
        assertEquals(1, errors.size(), errors.toJSONString());
        assertEquals(3, errors.getJSONObject(0).getIntValue("rowNo"));
        assertEquals("物流名称已存在，请确认; WMS平台编码已存在，请确认; ", errors.getJSONObject(0).getString("errorMsg"));
        Long id = jdbc.queryForObject("SELECT id FROM mdm_logistics_company WHERE logistics_company_name = ?", Long.class, "德邦" + u);
        assertEquals("DB" + u, jdbc.queryForObject("SELECT logistics_code FROM mdm_logistics_company WHERE id = ?", String.class, id));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_type_desc = '物流公司--导入保存'"
                + " AND after_update_value LIKE ?", Integer.class, id, "%模板" + u + "%"));
    }

    @Test
    void importPlatformMappings() throws Exception { // J49
        jdbc.update("INSERT INTO mdm_platform (id, code, name, status, is_delete) VALUES (?, ?, '导入平台', 2, 0)", n, "IP" + u);
        jdbc.update("INSERT INTO mdm_logistics_company (id, logistics_company_name, logistics_code, is_official_code, status, is_delete)"
                + " VALUES (?, ?, ?, 0, 2, 0)", n + 1, "百世" + u, "BS" + u);
        String[] head = {"logisticsCompanyCode", "platformCode", "code", "name", "status"};
        JSONArray errors = importRows("logisticsPlatformExcelImportHandler", "mdm_logistics_platform", head,
                new String[]{"BS" + u, "IP" + u, "PBS" + u, "平台百世", "2"},
                new String[]{"BS" + u, "IP" + u, "PBS2" + u, "平台百世2", "2"},
                new String[]{"XX" + u, "YY" + u, "P", "无", "2"});
        assertEquals(List.of("该物流公司下物流平台重复，请确认; ", "所属物流公司不存在，请确认; 所属平台不存在，请确认; "),
                errors.stream().map(e -> ((JSONObject) e).getString("errorMsg")).toList());
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM mdm_logistics_platform WHERE logistics_company_id = ?", n + 1);
        assertEquals(n, row.get("platform_id"));
        assertEquals("PBS" + u, row.get("code"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_log WHERE operate_data_id = ? AND operate_type_desc = '平台物流--导入保存'", Integer.class, n + 1));
    }

    @Test
    void exportCompanies() throws Exception { // J46
        jdbc.update("INSERT INTO mdm_logistics_company (id, logistics_company_name, logistics_code, is_official_code, status, is_delete)"
                + " VALUES (?, ?, ?, 0, 2, 0)", n + 1, "天天" + u, "TT" + u);
        String params = JSON.toJSONString(Map.of("tableName", "mdm_logistics_company", "jsonData",
                Map.of("searchCondition", List.of(Map.of("columnName", "logistics_code", "searchValue", "TT" + u)))));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        byte[] xlsx = rest.postForObject("/stubs/excel/export?handler=logisticsCompanyExportHandler", new HttpEntity<>(params, headers), byte[].class);
        try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = wb.getSheetAt(0);
            assertEquals(1, sheet.getLastRowNum());
            List<String> head = new ArrayList<>();
            sheet.getRow(0).forEach(c -> head.add(c.getStringCellValue()));
            assertEquals("天天" + u, sheet.getRow(1).getCell(head.indexOf("logistics_company_name")).getStringCellValue());
            assertEquals("TT" + u, sheet.getRow(1).getCell(head.indexOf("logistics_code")).getStringCellValue());
        }
    }
}
