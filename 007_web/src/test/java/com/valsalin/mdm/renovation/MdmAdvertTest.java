/*
 * Exercises the advert endpoints of the admin screen and of the signed-in user's view over HTTP,
 * then checks mdm_advert and its image and record tables directly. Every advert belongs to a
 * random shopId, is built by advert() and saved through save(), which records its id. cleanUp
 * removes child images and records by those ids before removing the adverts themselves by shop.
 * Status 1 is a saved draft, 2 enabled and 3 disabled; batch() drives the transitions and returns
 * the success and error totals.
 */
package com.valsalin.mdm.renovation;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Adverts maintained on the admin screen and shown to signed-in users. */
class MdmAdvertTest extends BaseWebTest {

    private static final String BASE = "/mdm/mdm_advert/v1/";
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000), used to place advert windows relative to now.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Randomised per test instance, so each test's adverts are set apart by shop and can be
     * removed by shop_id.
     */
    private final long shopId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    private final List<Long> saved = new ArrayList<>();

    @AfterEach
    void cleanUp() {
        // Children go first, keyed by advert id, and then the adverts by shop. Refused saves never
        // reach the saved list and leave no row.
        for (long id : saved) {
            jdbc.update("DELETE FROM mdm_advert_image WHERE advert_id = ?", id);
            jdbc.update("DELETE FROM mdm_advert_record WHERE advert_id = ?", id);
        }
        jdbc.update("DELETE FROM mdm_advert WHERE shop_id = ?", shopId);
    }

    private long save(JSONObject advert) {
        // The endpoint's content is the id of the saved advert.
        long id = post(BASE + "save_or_update", advert).getLongValue("content");
        saved.add(id);
        return id;
    }

    private JSONObject advert(long begin, long end, Integer time, Integer intervalTime) {
        // The map is copied into a HashMap so that fluentPut can add time and intervalTime; these
        // may be null, and Map.of rejects nulls. Two images are sent, one with sort 1 and one
        // empty, and isNotLogin "0,1" covers both login kinds.
        return new JSONObject(new HashMap<>(Map.of("shopId", shopId, "applicationType", 1, "purchaseMode", 1, "isNotLogin", "0,1",
                "beginTime", begin, "endTime", end, "imageList", List.of(Map.of("sort", 1), Map.of()))))
                .fluentPut("time", time).fluentPut("intervalTime", intervalTime);
    }

    private JSONObject batch(String processor, long id) {
        // Sends a single id to the named batch processor and returns its result summary.
        return post(BASE + "mdm_advert_batch_" + processor + "_biz", Map.of("ids", List.of(id))).getJSONObject("content");
    }

    private int status(long id) {
        return jdbc.queryForObject("SELECT status FROM mdm_advert WHERE id = ?", Integer.class, id);
    }

    @Test
    void maintainAdvert() {
        long now = System.currentTimeMillis();
        // A window from a day ago to a day ahead, with time 3 and no intervalTime. A new advert
        // starts in status 1.
        long id = save(advert(now - DAY, now + DAY, 3, null));
        assertEquals(1, status(id));
        List<Long> images = jdbc.queryForList("SELECT id FROM mdm_advert_image WHERE advert_id = ? ORDER BY id", Long.class, id);
        assertEquals(2, images.size());

        JSONObject detail = post(BASE + "get_by_id?dataId=" + id, null).getJSONObject("content");
        assertEquals(shopId, detail.getLongValue("shopId"));
        assertEquals(2, detail.getJSONArray("imageList").size());

        // Image deletion is logical: the row stays with is_delete 1 and drops out of the detail's
        // image list.
        assertEquals("000", post(BASE + "delete_image", List.of(images.get(0))).getString("code"));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM mdm_advert_image WHERE id = ?", Integer.class, images.get(0)));
        assertEquals(1, post(BASE + "get_by_id?dataId=" + id, null).getJSONObject("content").getJSONArray("imageList").size());

        assertEquals(1, batch("enable", id).getIntValue("successTotal"));
        assertEquals(2, status(id));
        assertEquals(1, batch("disable", id).getIntValue("successTotal"));
        assertEquals(3, status(id));
        // Enable is accepted again from disabled status 3, not only from a draft.
        assertEquals(1, batch("enable", id).getIntValue("successTotal"));
        assertEquals(1, batch("disable", id).getIntValue("successTotal"));

        // Days 5 to 6 ahead keep this window clear of the first advert's, and intervalTime 30
        // gives it a popup rule without time. Deleting this draft removes the row outright.
        long draft = save(advert(now + 5 * DAY, now + 6 * DAY, null, 30));
        assertEquals(1, batch("delete", draft).getIntValue("successTotal"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_advert WHERE id = ?", Integer.class, draft));
    }

    @Test
    void advertStatusAndSaveRules() {
        long now = System.currentTimeMillis();
        long id = save(advert(now - DAY, now + DAY, 3, null));
        // a draft cannot be disabled; an enabled advert can be neither deleted nor enabled again; a missing id fails
        assertEquals(1, batch("disable", id).getIntValue("errorTotal"));
        batch("enable", id);
        JSONObject refused = post(BASE + "mdm_advert_batch_delete_biz", Map.of("ids", List.of(id)));
        assertEquals("只有未启用的广告才可以删除", refused.getString("desc"));
        assertEquals(1, batch("enable", id).getIntValue("errorTotal"));
        // Deleting by the negated id also counts as an error, and after all these refusals the
        // advert is still enabled.
        assertEquals(1, batch("delete", -id).getIntValue("errorTotal"));
        assertEquals(2, status(id));

        // overlapping time range of the same shop, application type, purchase mode and login kind
        JSONObject overlap = post(BASE + "save_or_update", advert(now, now + 2 * DAY, 1, null));
        assertTrue(overlap.getString("message").contains("重叠"), overlap.toJSONString());
        // Days 9 to 10 overlap nothing, but with both time and intervalTime null there is no popup
        // rule, so the save is refused.
        JSONObject noRule = post(BASE + "save_or_update", advert(now + 9 * DAY, now + 10 * DAY, null, null));
        assertTrue(noRule.getString("message").contains("弹窗策略"), noRule.toJSONString());
        // Only the first advert exists for the shop, so neither refused save wrote a row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_advert WHERE shop_id = ?", Integer.class, shopId));
    }

    @Test
    void showAdvertToSignedInUser() {
        long now = System.currentTimeMillis();
        // time is 1 here, so the advert is expected to show once per user.
        long id = save(advert(now - DAY, now + DAY, 1, null));
        Map<String, Object> query = Map.of("shopId", shopId, "applicationType", 1, "isNotLogin", "0");
        String path = BASE + "query_user_advert?loginFrom=MINI_APP";
        // While the advert is still a draft, the user query returns no content.
        assertNull(post(path, query).get("content"));

        batch("enable", id);
        JSONObject shown = post(path, query).getJSONObject("content");
        assertEquals(id, shown.getLongValue("id"));
        assertTrue(shown.getBooleanValue("show"));
        assertEquals(0, shown.getIntValue("showedNum"));
        assertEquals(2, shown.getJSONArray("imageList").size());

        // save_record returns the new record id, which is stored against the signed-in user.
        long recordId = post(BASE + "save_record?advertId=" + id, null).getLongValue("content");
        assertEquals(loginUser().getUserId(), jdbc.queryForObject("SELECT user_id FROM mdm_advert_record WHERE id = ? AND advert_id = ?", Long.class, recordId, id));
        JSONObject seen = post(path, query).getJSONObject("content");
        // One record makes showedNum 1, which reaches time 1, so show turns false.
        assertEquals(1, seen.getIntValue("showedNum"));
        assertFalse(seen.getBooleanValue("show"));
    }
}
