package com.valsalin.mdm.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.mdm.BaseWebTest;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;

/** Rows made by a test (ids unique to it) are removed after it; .xlsx import through the import endpoint. */
abstract class PlatformTestBase extends BaseWebTest {

    protected final long n = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L);
    protected final List<Runnable> cleanups = new ArrayList<>();

    /** Inserts a row (column -> value; audit is_delete 0) and deletes it after the test. */
    protected long row(String table, Object... colsAndValues) {
        Map<String, Object> cols = new LinkedHashMap<>();
        for (int i = 0; i < colsAndValues.length; i += 2) {
            cols.put((String) colsAndValues[i], colsAndValues[i + 1]);
        }
        cols.putIfAbsent("is_delete", 0);
        jdbc.update("INSERT INTO " + table + " (" + String.join(",", cols.keySet()) + ") VALUES ("
                + String.join(",", cols.keySet().stream().map(c -> "?").toList()) + ")", cols.values().toArray());
        long id = ((Number) cols.get("id")).longValue();
        deleteAfter(table, "id", id);
        return id;
    }

    /** Deletes the rows after the test, and the business log lines written about them. */
    protected void deleteAfter(String table, String column, Object value) {
        cleanups.add(() -> {
            jdbc.update("DELETE FROM mdm_log WHERE operate_data_id IN (SELECT id FROM " + table + " WHERE " + column + " = ?)", value);
            jdbc.update("DELETE FROM " + table + " WHERE " + column + " = ?", value);
        });
    }

    @AfterEach
    void cleanUp() {
        cleanups.forEach(Runnable::run);
    }

    protected Map<String, Object> one(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    /** Sends an .xlsx (first row = field keys) to the import endpoint and answers its JSON. */
    protected JSONObject importXlsx(String handler, String[] header, Object[]... rows) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            var sheet = wb.createSheet();
            for (int r = 0; r <= rows.length; r++) {
                Object[] values = r == 0 ? header : rows[r - 1];
                var line = sheet.createRow(r);
                for (int c = 0; c < values.length; c++) {
                    line.createCell(c).setCellValue(values[c] == null ? "" : String.valueOf(values[c]));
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
        form.add("tableName", "t");
        form.add("templateName", "t");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set(GateWayWebAuthService.LOGIN_USER_HEADER,
                URLEncoder.encode(JSON.toJSONString(loginUser()), StandardCharsets.UTF_8));
        return JSON.parseObject(rest.postForObject("/stubs/excel/import", new HttpEntity<>(form, headers), String.class));
    }
}
