/*
 * Exercises announcement upkeep on the admin screen and the signed-in user's view over HTTP,
 * checking mdm_announcement and its per-customer record rows. Each instance picks a random shopId,
 * derives its own customerId and loginFrom from it, and signs in with that customerId so that
 * announcements aimed at it match. Stub-store entries are tagged with loginFrom so cleanUp can
 * remove just this test's entries, after deleting the shop's records, announcements and banner
 * setting. Status 1 is a draft and 2 published; batch() moves announcements between them and in
 * and out of the top.
 */
package com.valsalin.mdm.renovation;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.stubs.data.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Announcements maintained on the admin screen and shown to signed-in users. */
class MdmAnnouncementTest extends BaseWebTest {

    private static final String BASE = "/mdm/mdm_announcement/v1/";
    /**
     * Key of a per-shop setting, stored with the shop id as the row id. With value '1', the banner
     * query returns only the pinned announcement.
     */
    private static final String BANNER_KEY = "SHOP_ANNOUNCEMENT_BANNER_COUNT";

    private final long shopId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
    private final long customerId = shopId + 1;
    /**
     * Unique per test, so stub menu grants and dict values carrying it can be told apart and
     * removed.
     */
    private final String loginFrom = "RENO" + shopId;

    @Override
    protected LoginUserInfo loginUser() {
        // Sets the customer id on the signed-in user so that announcements aimed at customerId
        // reach it.
        LoginUserInfo user = super.loginUser();
        user.setCustomerId(customerId);
        return user;
    }

    @AfterEach
    void cleanUp() {
        // Records go first, through a subquery on the shop's announcements, because that subquery
        // would find nothing once the announcements were deleted.
        jdbc.update("DELETE FROM mdm_announcement_record WHERE announcement_id IN (SELECT id FROM mdm_announcement WHERE shop_id = ?)", shopId);
        jdbc.update("DELETE FROM mdm_announcement WHERE shop_id = ?", shopId);
        jdbc.update("DELETE FROM mdm_system_config WHERE key_code = ? AND id = ?", BANNER_KEY, shopId);
        stubData.remove(StubDataStore.MENU_GRANTS, r -> loginFrom.equals(r.getString("platform")));
        stubData.remove(StubDataStore.DICT_VALUES, r -> loginFrom.equals(r.getString("valueDesc")));
    }

    /**
     * sendType 1 publishes without a set time, and each customer is sent as customer type 1.
     * userRange 1 needs no customers; 2 needs at least one.
     */
    private JSONObject save(String title, int userRange, Long... customers) {
        return post(BASE + "save_or_update", new JSONObject(Map.of("shopId", shopId, "purchaseMode", 1, "title", title,
                "sendType", 1, "userRange", userRange, "isTop", 0,
                "customerList", List.of(customers).stream().map(c -> Map.of("customerType", 1, "customerId", c)).toList())));
    }

    private JSONObject batch(String processor, long id) {
        return post(BASE + "mdm_announcement_batch_" + processor + "_biz", Map.of("ids", List.of(id)));
    }

    @Test
    void maintainAnnouncement() {
        // Maps customer type 1 to loginFrom in the dict stub, so the detail's customerTypeName can
        // be checked against it.
        stubData.add(StubDataStore.DICT_VALUES, Map.of("dictCode", "customer_type_integer", "valueCode", "1", "valueDesc", loginFrom));
        // userRange 2 with two customers writes one record row for each, both carrying purchase
        // mode 1.
        long id = save("notice", 2, customerId, customerId + 1).getLongValue("content");
        Map<String, Object> row = jdbc.queryForMap("SELECT status, is_top, begin_time FROM mdm_announcement WHERE id = ?", id);
        assertEquals(1, row.get("status"));
        // begin_time is filled in although the request sends none.
        assertNotNull(row.get("begin_time"));
        List<Long> records = jdbc.queryForList("SELECT id FROM mdm_announcement_record WHERE announcement_id = ? AND purchase_mode = 1 ORDER BY id", Long.class, id);
        assertEquals(2, records.size());

        JSONObject detail = post(BASE + "get_by_id?id=" + id, null).getJSONObject("content");
        assertEquals("notice", detail.getString("title"));
        assertEquals(loginFrom, detail.getJSONArray("customerList").getJSONObject(0).getString("customerTypeName"));

        // delete_customer takes record ids and leaves one customer on the announcement.
        post(BASE + "delete_customer", List.of(records.get(0)));
        assertEquals(1, post(BASE + "get_by_id?id=" + id, null).getJSONObject("content").getJSONArray("customerList").size());

        // Each step must succeed from the state the one before left: publish, pin, unpin, revoke,
        // publish again. It ends at status 2 and not pinned.
        for (String step : List.of("enable", "top", "remove_top", "disable", "enable")) {
            assertEquals(1, batch(step, id).getJSONObject("content").getIntValue("successTotal"), step);
        }
        row = jdbc.queryForMap("SELECT status, is_top FROM mdm_announcement WHERE id = ?", id);
        assertEquals(Map.of("status", 2, "is_top", 0), row);

        // A draft with userRange 1 and no customers can be deleted, which removes the row.
        long draft = save("draft", 1).getLongValue("content");
        assertEquals(1, batch("delete", draft).getJSONObject("content").getIntValue("successTotal"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_announcement WHERE id = ?", Integer.class, draft));
    }

    @Test
    void announcementRules() {
        long id = save("rules", 1).getLongValue("content");
        // Saving the same title again for the shop is refused. So are userRange 2 without
        // customers, userRange 3 without a customer tag, and sendType 2 without an effective time.
        assertTrue(save("rules", 1).getString("message").contains("已经存在"));
        assertTrue(save("other", 2).getString("message").contains("指定用户不能为空"));
        assertTrue(save("other", 3).getString("message").contains("客户标签"));
        JSONObject timed = post(BASE + "save_or_update", Map.of("shopId", shopId, "purchaseMode", 1, "title", "timed", "sendType", 2, "userRange", 1));
        assertTrue(timed.getString("message").contains("生效时间不能为空"));

        // On a draft, revoking and unpinning are refused. Once the announcement is published and
        // pinned, publishing, pinning and deleting are refused, and the row keeps status 2 and
        // is_top 1.
        assertEquals("只有公布的公告才可以撤销", batch("disable", id).getString("desc"));
        assertEquals("公告非置顶状态，不能取消置顶", batch("remove_top", id).getString("desc"));
        batch("enable", id);
        batch("top", id);
        assertEquals("只有草稿或撤销的公告才可以公布", batch("enable", id).getString("desc"));
        assertEquals("公告已置顶，不能重复置顶", batch("top", id).getString("desc"));
        assertEquals("只有草稿的公告才可以删除", batch("delete", id).getString("desc"));
        assertEquals(Map.of("status", 2, "is_top", 1), jdbc.queryForMap("SELECT status, is_top FROM mdm_announcement WHERE id = ?", id));

        // without a batch-purchase or drop-shipping grant the user sees nothing
        assertTrue(post(BASE + "query_user_announcement?loginFrom=" + loginFrom, Map.of("shopId", shopId)).getString("message").contains("没有权限"));
    }

    @Test
    void showAnnouncementsToSignedInUser() {
        // Grants the wholesale-order menu on this test's login platform, so the user query passes
        // its permission check.
        stubData.add(StubDataStore.MENU_GRANTS, Map.of("menuCode", "WholesaleOrder", "platform", loginFrom));
        // pinned goes to everyone and mine to the signed-in customer. others targets another
        // customer and the draft is never published, so neither should reach the user.
        long pinned = save("for all", 1).getLongValue("content");
        long mine = save("for me", 2, customerId).getLongValue("content");
        long others = save("for others", 2, customerId + 1).getLongValue("content");
        save("draft", 1);
        for (long id : List.of(pinned, mine, others)) {
            batch("enable", id);
        }
        batch("top", pinned);

        String path = BASE + "query_user_announcement?loginFrom=" + loginFrom;
        // With isBannerQuery false, both visible announcements come back, the pinned one first.
        assertEquals(List.of(pinned, mine), ids(post(path, Map.of("shopId", shopId, "isBannerQuery", false)).getJSONArray("content")));
        // Banner count '1' for the shop: without isBannerQuery, only the pinned announcement is
        // returned.
        jdbc.update("INSERT INTO mdm_system_config (id, key_code, value) VALUES (?, ?, '1')", shopId, BANNER_KEY);
        assertEquals(List.of(pinned), ids(post(path, Map.of("shopId", shopId)).getJSONArray("content")));

        // Page 2 of size 1 over the two visible announcements holds the second one, mine, while
        // total still counts both.
        JSONObject page = post(BASE + "query_user_announcement_page?loginFrom=" + loginFrom,
                Map.of("shopId", shopId, "pageNum", 2, "pageSize", 1)).getJSONObject("content");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(List.of(mine), ids(page.getJSONArray("data")));
    }
}
