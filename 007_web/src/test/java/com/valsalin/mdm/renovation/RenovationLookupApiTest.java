/*
 * Checks the platform API that other services call to learn which product groups hold given SKUs
 * and which shop renovations refer to given SKUs or groups. Before each test, rows are inserted
 * straight into the database: two groups of a random shop, two SKUs appointed to group1 and a
 * keyword condition on group1, while group2 holds nothing. Requests wrap their payload under
 * jsonData and read an array from content. cleanUp removes the seeded rows and any renovations of
 * the shop and of shopId + 1.
 */
package com.valsalin.mdm.renovation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Product groups and shop renovations looked up by other services. */
class RenovationLookupApiTest extends BaseWebTest {

    private final long shopId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
    private final long sku1 = shopId + 1, sku2 = shopId + 2, group1 = shopId + 3, group2 = shopId + 4;

    @BeforeEach
    void groups() {
        for (long group : List.of(group1, group2)) {
            jdbc.update("INSERT INTO mdm_product_group (id, product_group_name, shop_id, purchase_mode) VALUES (?, ?, ?, 1)", group, "G" + group, shopId);
        }
        // Group ids double as appoint and condition row ids, e.g. the sku2 appoint row gets id
        // group2, which has nothing to do with the group of that id.
        jdbc.update("INSERT INTO mdm_product_group_appoint (id, mdm_product_group_id, ps_sku_id) VALUES (?, ?, ?), (?, ?, ?)",
                group1, group1, sku1, group2, group1, sku2);
        jdbc.update("INSERT INTO mdm_product_group_condition (id, mdm_product_group_id, keyword) VALUES (?, ?, 'kw')", group1, group1);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_product_group_appoint WHERE mdm_product_group_id = ?", group1);
        jdbc.update("DELETE FROM mdm_product_group_condition WHERE mdm_product_group_id = ?", group1);
        jdbc.update("DELETE FROM mdm_product_group WHERE shop_id = ?", shopId);
        jdbc.update("DELETE FROM shop_renovation WHERE shop_id IN (?, ?)", shopId, shopId + 1);
    }

    private JSONArray query(Map<String, Object> dto, String path) {
        // Wraps the DTO under jsonData and returns the content array.
        return post("/api/mdm/platform/" + path, Map.of("jsonData", dto)).getJSONArray("content");
    }

    @Test
    void productGroupsHoldingSkus() {
        // Both mode-1 groups of the shop come back, and group1's skuIdList holds only the asked
        // sku1, not sku2, which it also holds.
        JSONArray groups = query(Map.of("shopId", shopId, "purchaseMode", 1, "skuIds", List.of(sku1)), "product_group/query_sku_is_referenced");
        assertEquals(2, groups.size());
        // The order of the two groups isn't fixed, so group1 is picked by id.
        JSONObject first = groups.getJSONObject(0).getLongValue("id") == group1 ? groups.getJSONObject(0) : groups.getJSONObject(1);
        assertEquals(List.of(sku1), first.getJSONArray("skuIdList").toJavaList(Long.class));
        assertEquals("G" + group1, first.getString("productGroupName"));

        // Filtering by group id returns only group2, which holds no SKUs and so comes back with a
        // null skuIdList.
        JSONArray only = query(Map.of("shopId", shopId, "productGroupIdList", List.of(group2)), "product_group/query_sku_is_referenced");
        assertEquals(1, only.size());
        assertNull(only.getJSONObject(0).get("skuIdList"));
        // Purchase mode 2 matches neither group, since both were seeded with mode 1.
        assertEquals(0, query(Map.of("shopId", shopId, "purchaseMode", 2), "product_group/query_sku_is_referenced").size());
    }

    @Test
    void shopRenovationsReferringToSkusOrGroups() {
        // The title carries the shop id so the search-key lookup below finds only this test's
        // rows.
        String viaGroup = "[{\"type\":\"goods\",\"dataField\":{\"goodsGroupId\":" + group1 + ",\"title\":\"spring-" + shopId + "\"}}]";
        String viaSku = "[{\"type\":\"goods\",\"dataField\":{\"goodsList\":[{\"skuId\":" + sku2 + "}]}}]";
        // Each row is id, shop, purchase mode, content: the shop's mode-1 rows by group and by SKU
        // should match; the mode-2 copy, the empty one and the other shop's row should not.
        Object[][] rows = {{shopId, shopId, 1, viaGroup}, {shopId + 1, shopId, 1, viaSku}, {shopId + 2, shopId, 2, viaSku},
                {shopId + 3, shopId, 1, "[]"}, {shopId + 4, shopId + 1, 1, viaGroup}};
        for (Object[] row : rows) {
            jdbc.update("INSERT INTO shop_renovation (id, shop_id, purchase_mode, content, home_status, renovation_type) VALUES (?, ?, ?, ?, 1, 1)", row);
        }

        JSONArray found = query(Map.of("shopId", shopId, "purchaseMode", 1, "skuIds", List.of(sku2), "productGroupIdList", List.of(group1)),
                "shopRenovation/query_spu_is_referenced");
        // Only renovations shopId and shopId + 1 match; the ids are sorted because the order isn't
        // asserted.
        assertEquals(List.of(shopId, shopId + 1), found.stream().map(r -> ((JSONObject) r).getLong("renovationId")).sorted().toList());
        JSONObject byGroup = found.stream().map(r -> (JSONObject) r).filter(r -> r.getLongValue("renovationId") == shopId).findFirst().orElseThrow();
        assertEquals(viaGroup, byGroup.getString("content"));
        // A match through a group carries that group's details.
        assertEquals("G" + group1, byGroup.getJSONArray("mdmProductGroups").getJSONObject(0).getString("productGroupName"));
        // sku1 is in no renovation's goodsList; group1 holds it, but no group filter is sent here.
        assertEquals(0, query(Map.of("shopId", shopId, "purchaseMode", 1, "skuIds", List.of(sku1)), "shopRenovation/query_spu_is_referenced").size());

        // The body is a bare list of search keys, and content maps each key to the shop ids whose
        // renovations contain it.
        JSONObject keys = post("/api/mdm/platform/shopRenovation/query_search_keys_related_store_ids",
                List.of("spring-" + shopId, "none-" + shopId)).getJSONObject("content");
        // shopId + 1 comes in through its own renovation holding the same title.
        assertEquals(List.of(shopId, shopId + 1), keys.getJSONArray("spring-" + shopId).toJavaList(Long.class).stream().sorted().toList());
        // A key found nowhere maps to an empty array.
        assertEquals(0, keys.getJSONArray("none-" + shopId).size());
    }
}
