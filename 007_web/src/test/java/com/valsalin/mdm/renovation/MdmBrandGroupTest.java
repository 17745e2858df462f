/*
 * Exercises the brand group endpoints end to end. Each test seeds brand subscriptions in the stub
 * data store under a random shop id and drives the group and member endpoints through post. It
 * checks the results both in the JSON answers and directly in the tables through jdbc. The shop id
 * keys every row and stub record the tests create, so cleanUp can remove all of them by that id
 * alone.
 */
package com.valsalin.mdm.renovation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.stubs.data.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Brand groups and their member brands. */
class MdmBrandGroupTest extends BaseWebTest {

    private static final String GROUP = "/mdm/mdm_brand_group/v1/";
    private static final String MEMBER = "/mdm/mdm_brand_group_appoint/v1/";

    /**
     * A fresh random ten-digit id for each test instance, so tests sharing a database don't meet;
     * brand ids are derived from it, e.g. shopId 1234567890 gives brands 1234567891 and
     * 1234567892.
     */
    private final long shopId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
    private final long brand1 = shopId + 1, brand2 = shopId + 2;

    @AfterEach
    void cleanUp() {
        // Member rows go first and are found through their group's shop, because once the groups
        // are gone this subquery would find nothing and the members would stay behind.
        jdbc.update("DELETE FROM mdm_brand_group_appoint WHERE mdm_brand_group_id IN (SELECT id FROM mdm_brand_group WHERE shop_id = ?)", shopId);
        jdbc.update("DELETE FROM mdm_brand_group WHERE shop_id = ?", shopId);
        jdbc.update("DELETE FROM shop_renovation WHERE shop_id = ?", shopId);
        // Stub subscriptions are matched by psStoreId, the key the tests give them.
        stubData.remove(StubDataStore.BRAND_SUBSCRIBES, r -> shopId == r.getLongValue("psStoreId"));
    }

    /**
     * Posts a create when id is null and an update otherwise; the HashMap copy gives fluentPut a
     * mutable map to add id to, including a null id, which Map.of can't hold.
     */
    private JSONObject saveGroup(Long id, String name) {
        return post(GROUP + "save_or_update_brand_group", new JSONObject(new HashMap<>(Map.of("brandGroupName", name, "shopId", shopId,
                "purchaseMode", 1, "categoryDesc", "desc"))).fluentPut("id", id));
    }

    /**
     * Counts member rows in the table itself, so the checks don't depend on the paging endpoints.
     */
    private long countMembers(long groupId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM mdm_brand_group_appoint WHERE mdm_brand_group_id = ?", Long.class, groupId);
    }

    @Test
    void maintainBrandGroup() {
        for (long brand : List.of(brand1, brand2)) {
            stubData.add(StubDataStore.BRAND_SUBSCRIBES, Map.of("brandId", brand, "brandName", "B" + brand, "status", 2, "psStoreId", shopId));
        }
        // The create answer's content is the new group id.
        long groupId = saveGroup(null, "group").getLongValue("content");
        assertEquals("group", jdbc.queryForObject("SELECT brand_group_name FROM mdm_brand_group WHERE id = ?", String.class, groupId));

        // brand2 gets serialNo 1 and brand1 none; the page query below expects brand2 before
        // brand1.
        post(MEMBER + "save_or_update", List.of(Map.of("mdmBrandGroupId", groupId, "psBrandId", brand1, "imgUrl", "a.png"),
                Map.of("mdmBrandGroupId", groupId, "psBrandId", brand2, "serialNo", 1, "imgUrl", "b.png")));
        // Saving brand1 again for the same group must not add a row: the count stays at two.
        post(MEMBER + "save_or_update", List.of(Map.of("mdmBrandGroupId", groupId, "psBrandId", brand1)));
        assertEquals(2, countMembers(groupId));

        JSONObject page = post(MEMBER + "select_brand_group_goods_page", Map.of("mdmBrandGroupId", groupId, "shopId", shopId,
                "purchaseMode", 1, "pageNum", 1, "pageSize", 10)).getJSONObject("content");
        JSONArray members = page.getJSONArray("data");
        // Member brand ids in the order the page lists them.
        assertEquals(List.of(brand2, brand1), members.stream().map(m -> ((JSONObject) m).getLong("psBrandId")).toList());
        assertEquals("B" + brand2, members.getJSONObject(0).getString("brandName"));
        // Status 2 on the stub subscription comes back as a status name.
        assertEquals("启用", members.getJSONObject(0).getString("statusName"));

        assertEquals("000", saveGroup(groupId, "renamed").getString("code"));
        assertEquals("renamed", post(GROUP + "brand_group_detail", Map.of("id", groupId)).getJSONObject("content").getString("brandGroupName"));
        JSONObject groups = post(GROUP + "select_brand_group_page", Map.of("shopId", shopId, "pageNum", 1, "pageSize", 10)).getJSONObject("content");
        // The total is 1 because the random shop owns only this group.
        assertEquals(1, groups.getIntValue("total"));

        // The member's row id is needed because the delete endpoint takes row ids, not brand ids.
        long member = jdbc.queryForObject("SELECT id FROM mdm_brand_group_appoint WHERE mdm_brand_group_id = ? AND ps_brand_id = ?", Long.class, groupId, brand1);
        post(MEMBER + "delete_brand_group_goods", Map.of("ids", List.of(member), "mdmBrandGroupId", groupId));
        assertEquals(1, countMembers(groupId));

        // errorTotal 0 means no id was refused; the member counts below show the group's remaining
        // member goes with it.
        JSONObject deleted = post(GROUP + "delete_brand_group", Map.of("ids", List.of(groupId))).getJSONObject("content");
        assertEquals(0, deleted.getIntValue("errorTotal"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_brand_group WHERE id = ?", Integer.class, groupId));
        assertEquals(0, countMembers(groupId));
    }

    @Test
    void brandGroupRules() {
        // The only subscribed brand has no image, and it is added below without imgUrl.
        stubData.add(StubDataStore.BRAND_SUBSCRIBES, Map.of("brandId", brand1, "brandName", "NoImage", "status", 2, "psStoreId", shopId));
        long groupId = saveGroup(null, "group").getLongValue("content");
        // A second create with a name already taken in the shop is refused with a message naming
        // the group.
        assertEquals("品牌组名称：group已存在", saveGroup(null, "group").getString("desc"));
        long other = saveGroup(null, "other").getLongValue("content");
        // Renaming another group to a taken name is refused the same way, so the name check covers
        // updates too.
        assertEquals("品牌组名称：group已存在", saveGroup(other, "group").getString("desc"));

        post(MEMBER + "save_or_update", List.of(Map.of("mdmBrandGroupId", groupId, "psBrandId", brand1)));
        // Once the group has a member without an image, even re-saving it under its own name is
        // refused, with a message naming that brand.
        assertEquals("品牌名称 NoImage 未上传图片", saveGroup(groupId, "group").getString("desc"));
        // A member delete that sends no ids is refused.
        assertEquals("参数异常", post(MEMBER + "delete_brand_group_goods", Map.of("mdmBrandGroupId", groupId)).getString("desc"));

        // a group that a renovation of its shop refers to is not deleted, nor is any other group of the batch
        jdbc.update("INSERT INTO shop_renovation (id, shop_id, purchase_mode, content) VALUES (?, ?, 1, ?)",
                shopId, shopId, "[{\"type\":\"brand\",\"dataField\":{\"brandGroupId\":" + groupId + "}}]");
        JSONObject refused = post(GROUP + "delete_brand_group", Map.of("ids", List.of(groupId, other))).getJSONObject("content");
        assertEquals(List.of(groupId), refused.getJSONArray("errorIds").toJavaList(Long.class));
        // Both groups remain, and so does the member of the referenced one.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_brand_group WHERE shop_id = ?", Integer.class, shopId));
        assertEquals(1, countMembers(groupId));
    }
}
