package com.valsalin.mdm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.stubs.data.StubDataStore;
import com.xxl.job.core.context.XxlJobContext;
import com.xxl.job.core.executor.XxlJobExecutor;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * One application context for every test: the program as {@link MdmApplication} starts it,
 * against the test database and Redis, on a random port.
 */
@ActiveProfiles("test")
@SpringBootTest(classes = MdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class BaseWebTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected StubDataStore stubData;

    private final List<Runnable> cleanups = new ArrayList<>();

    /** The signed-in user the gateway forwards with each request of {@link #post}. */
    protected LoginUserInfo loginUser() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(7L);
        user.setUserId(7L);
        user.setName("tester");
        user.setUserName("tester");
        user.setFullName("测试员");
        return user;
    }

    private HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        headers.set(GateWayWebAuthService.LOGIN_USER_HEADER, URLEncoder.encode(JSON.toJSONString(loginUser()), StandardCharsets.UTF_8));
        return headers;
    }

    /** POSTs body as JSON (a String is sent as it is) and answers the JSON body. */
    protected JSONObject post(String path, Object body) {
        String json = body == null ? null : body instanceof String s ? s : JSON.toJSONString(body);
        String answer = rest.postForObject(path, new HttpEntity<>(json, headers(MediaType.APPLICATION_JSON)), String.class);
        return JSON.parseObject(answer);
    }

    /** {@link #post} that must succeed (code "000"). */
    protected JSONObject ok(String path, Object body) {
        JSONObject answer = post(path, body);
        assertEquals("000", answer.getString("code"), answer::toJSONString);
        return answer;
    }

    /** The messages of the declared rules that a refused payload broke (the answer's errors). */
    protected List<String> broken(String path, Object body) {
        JSONObject answer = post(path, body);
        assertEquals(400, answer.getIntValue("status"), answer::toJSONString);
        return answer.getJSONArray("errors").stream().map(e -> ((JSONObject) e).getString("defaultMessage")).sorted().toList();
    }

    /** Sends an .xlsx (rows[0] = field keys) to the import endpoint, which must succeed; answers the rows' errors. */
    protected JSONArray importXlsx(String handler, String tableName, String templateName, Object[]... rows) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(String.valueOf(rows[r][c]));
                }
            }
            book.write(out);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(out.toByteArray()) {
            @Override
            public String getFilename() {
                return "import.xlsx";
            }
        });
        form.add("handler", handler);
        form.add("tableName", tableName);
        form.add("templateName", templateName);
        JSONObject answer = JSON.parseObject(rest.postForObject("/stubs/excel/import",
                new HttpEntity<>(form, headers(MediaType.MULTIPART_FORM_DATA)), String.class));
        assertEquals("000", answer.getString("code"), answer::toJSONString);
        return answer.getJSONArray("content");
    }

    /** Runs the export handler on params (a String is sent as it is) and answers the first sheet written. */
    protected Sheet exportSheet(String handler, Object params) throws IOException {
        String json = params instanceof String s ? s : JSON.toJSONString(params);
        byte[] xlsx = rest.postForObject("/stubs/excel/export?handler=" + handler,
                new HttpEntity<>(json, headers(MediaType.APPLICATION_JSON)), byte[].class);
        return new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
    }

    /** The index of the header cell (row 0) named name, -1 if none. */
    protected static int column(Sheet sheet, String name) {
        for (var cell : sheet.getRow(0)) {
            if (name.equals(cell.getStringCellValue())) {
                return cell.getColumnIndex();
            }
        }
        return -1;
    }

    /** Runs the scheduled job as the executor does on a trigger with this parameter; answers its outcome. */
    protected XxlJobContext runJob(String handler, String param) throws Exception {
        XxlJobContext context = new XxlJobContext(1, param, null, 0, 1);
        XxlJobContext.setXxlJobContext(context);
        try {
            XxlJobExecutor.loadJobHandler(handler).execute();
        } finally {
            XxlJobContext.setXxlJobContext(null);
        }
        return context;
    }

    protected void runOk(String handler, String param) throws Exception {
        XxlJobContext run = runJob(handler, param);
        assertEquals(XxlJobContext.HANDLE_CODE_SUCCESS, run.getHandleCode(), run.getHandleMsg());
    }

    /** Runs r after the test (the latest registered first). */
    protected void after(Runnable r) {
        cleanups.add(0, r);
    }

    @AfterEach
    void runAfters() {
        cleanups.forEach(Runnable::run);
    }

    protected Map<String, Object> row(String table, long id) {
        return jdbc.queryForMap("SELECT * FROM " + table + " WHERE id = ?", id);
    }

    /** A JSON object of the key/value pairs, in their order. */
    protected static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    protected static List<Long> ids(JSONArray list) {
        return list.stream().map(o -> ((JSONObject) o).getLong("id")).toList();
    }
}
