/*
 * Records the customer that the logged-in operator last chose, through the admin endpoint, and
 * reads it back through the /api endpoint. loginUser is overridden so that every request runs as a
 * random user id, and that id keys both the remembered row and the cleanup.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** The customer an operator last bought for is recorded, and read back by other services. */
class CustomerOperateTest extends BaseWebTest {

    private final long userId = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);

    /**
     * Keeps the base user but puts in this instance's random id, so remembered rows from other
     * users never match.
     */
    @Override
    protected LoginUserInfo loginUser() {
        LoginUserInfo user = super.loginUser();
        user.setId(userId);
        return user;
    }

    @AfterEach
    void cleanUp() {
        // Log rows are removed first, because the subquery finds them through the remembered rows
        // that the next statement deletes.
        jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_remember_customer_operate' AND operate_data_id IN "
                + "(SELECT id FROM mdm_remember_customer_operate WHERE create_user_id = ?)", userId);
        jdbc.update("DELETE FROM mdm_remember_customer_operate WHERE create_user_id = ?", userId);
    }

    /**
     * The customer id sent here is always 1, yet the answer holds the customer recorded last, as
     * the checks below show.
     */
    private JSONObject select() {
        return post("/api/mdm/customer/v1/select_remember_customer_operate",
                Map.of("jsonData", Map.of("cusCustomerId", 1))).getJSONObject("content");
    }

    @Test
    void recordAndSelect() {
        // Before anything is recorded, the content has no customer id.
        assertNull(select().get("cusCustomerId"));
        assertEquals("000", post("/mdm/mdm_remember_customer_operate/v1/remember_customer_operate",
                Map.of("cusCustomerId", 11, "cusCustomerCode", "C11", "cusCustomerName", "甲店", "purchaseMode", 1)).getString("code"));
        post("/mdm/mdm_remember_customer_operate/v1/remember_customer_operate",
                Map.of("cusCustomerId", 12, "cusCustomerCode", "C12", "cusCustomerName", "乙店", "purchaseMode", 2));
        // Two records by the same user leave one row, and the read-back shows the second call's
        // values, so the second call replaces the first.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_remember_customer_operate WHERE create_user_id = ?", Integer.class, userId));
        JSONObject vo = select();
        assertEquals(12L, vo.getLong("cusCustomerId"));
        assertEquals("乙店", vo.getString("cusCustomerName"));
        assertEquals(2, vo.getIntValue("purchaseMode"));
    }
}
