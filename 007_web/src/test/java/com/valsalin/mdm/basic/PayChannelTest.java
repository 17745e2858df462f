/*
 * Seeds three pay channels, one of them marked deleted, and reads them through the /api detail and
 * batch endpoints, which take their arguments inside jsonData. The ids id to id+2 come from a
 * random range, so cleanUp removes exactly these rows.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Pay channels for other services, one by id or many by name/code. */
class PayChannelTest extends BaseWebTest {

    private final long id = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_pay_channel WHERE id BETWEEN ? AND ?", id, id + 2);
    }

    @Test
    void detailAndBatch() {
        String code = "PC" + id;
        jdbc.update("INSERT INTO mdm_pay_channel (id, pay_name, pay_code, nx_pay_code, is_delete) VALUES "
                + "(?, '微信', ?, 'NX1', 0), (?, '支付宝', ?, 'NX2', 0), (?, '微信旧', ?, 'NX3', 1)", id, code + "A", id + 1, code + "B", id + 2, code + "C");
        JSONObject detail = post("/api/mdm/pay_channel/v1/query_pay_channel_detail", Map.of("jsonData", Map.of("id", id + 1))).getJSONObject("content");
        // The detail answer holds exactly these four fields.
        assertEquals(Map.of("id", id + 1, "payName", "支付宝", "payCode", code + "B", "nxPayCode", "NX2"), detail.getInnerMap());

        // All three codes share the payCode prefix. 支付宝 is dropped by payName and the deleted 微信旧
        // by isDelete 0, which leaves only id.
        List<Long> found = post("/api/mdm/pay_channel/v1/batch_pay_channel", Map.of("jsonData", Map.of("payCode", code, "payName", "微信", "isDelete", 0)))
                .getJSONArray("content").toJavaList(JSONObject.class).stream().map(p -> p.getLong("id")).toList();
        assertEquals(List.of(id), found);
        // broken, from the base class, gives the validation messages; an empty jsonData yields the
        // single message for the missing id.
        assertEquals(List.of("id不能为空！"), broken("/api/mdm/pay_channel/v1/query_pay_channel_detail", Map.of("jsonData", Map.of())));
        // payCode alone matches all three codes, and the deleted row is included when isDelete is
        // not given.
        assertEquals(3, post("/api/mdm/pay_channel/v1/batch_pay_channel", Map.of("jsonData", Map.of("payCode", code))).getJSONArray("content").size());
    }
}
