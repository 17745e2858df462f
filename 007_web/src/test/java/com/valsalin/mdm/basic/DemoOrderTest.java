/*
 * Inserts one order row with a random int id and reads it back through the getById endpoint, which
 * takes orderId as a query parameter.
 */
package com.valsalin.mdm.basic;

import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** The demo order look-up of ApiDemo (orderId as request parameter). */
class DemoOrderTest extends BaseWebTest {

    private final int id = ThreadLocalRandom.current().nextInt(1 << 20, Integer.MAX_VALUE);

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_order_info WHERE id = ?", id);
    }

    @Test
    void selectOrderById() {
        jdbc.update("INSERT INTO mdm_order_info (id, is_delete) VALUES (?, 0)", id);
        assertEquals(id, post("/getById?orderId=" + id, null).getJSONObject("content").getLongValue("id"));
        // An id with no inserted row is still answered with code 000.
        assertEquals("000", post("/getById?orderId=" + (id - 1), null).getString("code"));
    }
}
