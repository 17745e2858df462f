/*
 * Exercises the sender endpoints against the real database. save posts a create or update and
 * records each returned id, and cleanUp deletes those senders and their log rows after every test.
 * saveQueryAndGrid compares the stored mobile and address with AesUtil.encryptMysql under the
 * configured key, and checks the masked and hashed mobile columns, name trimming and logging on
 * update, the plain and masked detail endpoints, grid search and save rejections. export runs the
 * sender export handler with the same search body the grid receives.
 */
package com.valsalin.mdm.supplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.BaseWebTest;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Senders. */
class SenderTest extends BaseWebTest {

    /**
     * Read from the same configuration property so that expected cipher text can be computed here
     * with AesUtil.encryptMysql and compared with the stored columns.
     */
    @Value("${valsalin.security.encrypt.key}")
    private String key;

    /**
     * Holds every id returned by save, including a repeat when an existing sender is saved again;
     * the repeated delete then simply matches no row.
     */
    private final List<Long> ids = new ArrayList<>();

    @AfterEach
    void cleanUp() {
        ids.forEach(id -> jdbc.update("DELETE FROM mdm_sender WHERE id = ?", id));
        // Log rows are keyed by table name and data id, so both the insert and the update entry of
        // each sender are removed.
        ids.forEach(id -> jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_sender' AND operate_data_id = ?", id));
    }

    /**
     * A null id creates a sender and an existing id updates it. The code 000 is asserted before
     * the id is recorded, so a failed save stops the test without adding to ids.
     */
    private long save(Long id, String name, String mobile) {
        JSONObject dto = new JSONObject();
        dto.put("id", id);
        dto.put("senderName", name);
        dto.put("senderPhone", "13905718888");
        dto.put("senderMobile", mobile);
        dto.put("senderAddress", "文一西路969号");
        dto.put("senderRegionProvinceName", "浙江省");
        JSONObject answer = post("/mdm/sender/v1/save_sender", dto);
        assertEquals("000", answer.getString("code"), answer.toJSONString());
        long saved = answer.getLongValue("content");
        ids.add(saved);
        return saved;
    }

    /**
     * Builds a grid body for page 1 with 10 rows and one search condition; column and value are
     * spliced into the JSON text as given.
     */
    private JSONObject search(String column, String value) {
        return JSON.parseObject("{\"pageIndex\":1,\"pageSize\":10,\"searchCondition\":[{\"columnName\":\"" + column
                + "\",\"searchValue\":\"" + value + "\"}]}");
    }

    /** Saving stores cipher text and hashes, an update trims the name, detail and grid find it. */
    @Test
    void saveQueryAndGrid() {
        // The random part runs from 10000000 to 99999998, so it always has eight digits and the
        // mobile is 13 characters; the randomness keeps the grid total at exactly 1.
        String mobile = "0571-" + (10000000 + (long) (Math.random() * 89999999));
        long id = save(null, "寄件人", mobile);
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM mdm_sender WHERE id = ?", id);
        assertEquals(AesUtil.encryptMysql(mobile, key), row.get("sender_mobile"));
        assertEquals(AesUtil.encryptMysql("文一西路969号", key), row.get("sender_address"));
        // The masked mobile keeps the first four and the last five characters: 0571-12345678
        // becomes 0571****45678.
        assertEquals(mobile.substring(0, 4) + "****" + mobile.substring(8), row.get("sender_tomin_mobile"));
        assertNotEquals(mobile, row.get("sender_hash_mobile"));
        // Saving again with the same id must return that id, and the padded name must be stored
        // trimmed.
        assertEquals(id, save(id, "  新寄件人 ", mobile));
        assertEquals("新寄件人", jdbc.queryForObject("SELECT sender_name FROM mdm_sender WHERE id = ?", String.class, id));
        // Only log rows with no column name or for sender_name are read, in id order, so exactly
        // one insert followed by one update is expected.
        assertEquals(List.of("INSERT", "UPDATE"), jdbc.queryForList("SELECT operate_type_code FROM mdm_log WHERE operate_table_name = "
                + "'mdm_sender' AND operate_data_id = ? AND (operate_column_name IS NULL OR operate_column_name = 'sender_name') ORDER BY id", String.class, id));

        JSONObject plain = post("/api/mdm/sender/v1/query_sender_detail", Map.of("jsonData", Map.of("id", id)))
                .getJSONObject("content");
        assertEquals(mobile, plain.getString("senderMobile"));
        assertEquals("文一西路969号", plain.getString("senderAddress"));

        JSONObject masked = post("/mdm/sender/v1/query_encrypt_sender_detail", Map.of("id", id)).getJSONObject("content");
        assertEquals(AesUtil.encryptMysql(mobile, key), masked.getString("senderMobile"));
        assertEquals(mobile.substring(0, 4) + "****" + mobile.substring(8), masked.getString("tominSenderMobile"));
        assertTrue(masked.getString("tominSenderName").contains("*"), masked.toJSONString());

        // The hash column is searched with the plain mobile and still finds the row, and the
        // address column is searched with its plain text.
        for (String column : List.of("sender_hash_mobile", "sender_address")) {
            String value = column.equals("sender_address") ? "文一西路969号" : mobile;
            JSONObject page = post("/mdm/sender/v1/query_page",
                    Map.of("tableName", "mdm_sender", "jsonData", search(column, value))).getJSONObject("content");
            assertEquals(1, page.getIntValue("total"), page.toJSONString());
            assertEquals(id, page.getJSONArray("records").getJSONObject(0).getLongValue("id"));
        }
        // A negative id matches no stored sender, so the update is rejected with the not-found
        // message.
        JSONObject missing = post("/mdm/sender/v1/save_sender", Map.of("id", -id, "senderName", "x",
                "senderPhone", "13905718888", "senderMobile", "0571-88886666"));
        assertTrue(missing.getString("message").contains("发货联系人不存在"), missing.toJSONString());
        // An empty name and a two-digit phone must produce both validation messages, in this
        // order.
        assertEquals(List.of("发货人手机号格式错误!", "请输入发货联系人！"), broken("/mdm/sender/v1/save_sender", Map.of("senderName", "", "senderPhone", "12")));
    }

    /** The export filters on the plain mobile number the same way the grid does. */
    @Test
    void export() throws Exception {
        String mobile = "0572-" + (10000000 + (long) (Math.random() * 89999999));
        long id = save(null, "导出人", mobile);
        JSONObject params = new JSONObject();
        params.put("jsonData", search("sender_hash_mobile", mobile));
        params.put("tableName", "mdm_sender");
        Sheet sheet = exportSheet("senderExportHandler", params);
        // getLastRowNum is zero-based, so 1 means the header row plus exactly one data row.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("导出人", sheet.getRow(1).getCell(column(sheet, "sender_name")).getStringCellValue());
    }
}
