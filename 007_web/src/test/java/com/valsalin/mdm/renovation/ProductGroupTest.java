/*
 * Tests the admin endpoints for product groups, where a group holds explicitly appointed SKUs plus
 * a condition, here a brand, that pulls in further SKUs. The long test creates a group, adds and
 * reorders goods, and reads them back through detail and goods queries. It then deletes a good and
 * finally checks the delete rule against a shop renovation. SKU stubs and all group, appoint,
 * condition and renovation rows hang off a random shop id, and cleanUp removes child rows before
 * the groups they point to.
 */
package com.valsalin.mdm.renovation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import com.valsalin.stubs.data.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Product groups maintained on the admin screen. */
class ProductGroupTest extends BaseWebTest {

    private static final String BASE = "/mdm/product_group/v1/";

    private final long shopId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
    private final long sku1 = shopId + 1, sku2 = shopId + 2, sku3 = shopId + 3, sku4 = shopId + 4, brand = shopId + 9;

    @AfterEach
    void cleanUp() {
        // The subquery finds the groups by shop, so it has to run for the appoint and condition
        // tables before the groups themselves are deleted.
        String ids = "SELECT id FROM mdm_product_group WHERE shop_id = ?";
        jdbc.update("DELETE FROM mdm_product_group_appoint WHERE mdm_product_group_id IN (" + ids + ")", shopId);
        jdbc.update("DELETE FROM mdm_product_group_condition WHERE mdm_product_group_id IN (" + ids + ")", shopId);
        jdbc.update("DELETE FROM mdm_product_group WHERE shop_id = ?", shopId);
        jdbc.update("DELETE FROM shop_renovation WHERE shop_id = ?", shopId);
        stubData.remove(StubDataStore.SKU_SUBSCRIBES, r -> shopId == r.getLongValue("psStoreId"));
    }

    /**
     * Reads one long field from each record in order; it is used for row ids as well as SKU ids.
     */
    private List<Long> skuIds(JSONArray records, String key) {
        return records.stream().map(r -> ((JSONObject) r).getLong(key)).toList();
    }

    private long appointId(long groupId, long sku) {
        return jdbc.queryForObject("SELECT id FROM mdm_product_group_appoint WHERE mdm_product_group_id = ? AND ps_sku_id = ?", Long.class, groupId, sku);
    }

    private int count(String table, long groupId) {
        // The key column is chosen from the table name: mdm_product_group is counted by its own
        // id, the appoint and condition tables by mdm_product_group_id, e.g.
        // count("mdm_product_group_appoint", 5) counts the appoints of group 5.
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + (table.endsWith("group") ? "id" : "mdm_product_group_id") + " = ?", Integer.class, groupId);
    }

    @Test
    void maintainProductGroup() {
        // sku1 to sku3 have no brand.
        for (long sku : List.of(sku1, sku2, sku3)) {
            stubData.add(StubDataStore.SKU_SUBSCRIBES, Map.of("skuId", sku, "psStoreId", shopId, "supplyPriceType", "1"));
        }
        // sku4 alone carries the brand the condition names, so it can reach the group only through
        // the condition.
        stubData.add(StubDataStore.SKU_SUBSCRIBES, Map.of("skuId", sku4, "brandId", brand, "psStoreId", shopId));

        // sku2 is sent twice but stored once, giving two appoint rows; the condition's brand id
        // travels as a string.
        long groupId = post(BASE + "save_product_group", Map.of("productGroupName", "group", "shopId", shopId, "purchaseMode", 1,
                "productGroupAppointDTOList", List.of(Map.of("psSkuId", sku1, "serialNo", 2), Map.of("psSkuId", sku2), Map.of("psSkuId", sku2)),
                "productGroupConditionDTO", Map.of("psBrandId", String.valueOf(brand)))).getLongValue("content");
        assertEquals(2, count("mdm_product_group_appoint", groupId));
        assertEquals(String.valueOf(brand), jdbc.queryForObject("SELECT ps_brand_id FROM mdm_product_group_condition WHERE mdm_product_group_id = ?", String.class, groupId));

        // sku2 is already held and sku3 is sent twice, so one row is added, taking the count to
        // three.
        post(BASE + "save_product_group_goods", Map.of("id", groupId, "productGroupAppointDTOList", List.of(Map.of("psSkuId", sku2), Map.of("psSkuId", sku3), Map.of("psSkuId", sku3))));
        assertEquals(3, count("mdm_product_group_appoint", groupId));
        // a group save that sends a held SKU without its row id adds no row
        long conditionId = jdbc.queryForObject("SELECT id FROM mdm_product_group_condition WHERE mdm_product_group_id = ?", Long.class, groupId);
        post(BASE + "save_product_group", Map.of("id", groupId, "productGroupName", "group", "shopId", shopId, "purchaseMode", 1,
                "productGroupAppointDTOList", List.of(Map.of("psSkuId", sku1)), "productGroupConditionDTO", Map.of("id", conditionId, "psBrandId", String.valueOf(brand))));
        assertEquals(3, count("mdm_product_group_appoint", groupId));
        long appoint3 = appointId(groupId, sku3);
        // Serial number 1 on sku3's row moves it ahead of sku1 (serial 2) and sku2 (none) in the
        // lists below.
        post(BASE + "save_product_group_goods_serial_no", Map.of("id", appoint3, "serialNo", 1));
        assertEquals(1, jdbc.queryForObject("SELECT serial_no FROM mdm_product_group_appoint WHERE id = ?", Integer.class, appoint3));

        JSONObject detail = post(BASE + "detail", Map.of("id", groupId, "queryProductConditionDTO", Map.of("pageNum", 1, "pageSize", 10))).getJSONObject("content");
        assertEquals("group", detail.getString("productGroupName"));
        assertEquals(String.valueOf(brand), detail.getJSONObject("productGroupConditionDTO").getString("psBrandId"));
        // Detail lists the appoint rows in serial order with their row ids.
        assertEquals(List.of(appoint3, appointId(groupId, sku1), appointId(groupId, sku2)),
                skuIds(detail.getJSONArray("queryProductGroupAppointPageDTOList"), "id"));
        assertEquals(List.of(sku3, sku1, sku2), skuIds(detail.getJSONArray("queryProductGroupAppointPageDTOList"), "skuId"));
        // pageTotal counts the three appointed SKUs, not sku4, which only the condition brings in.
        assertEquals(3, detail.getIntValue("pageTotal"));

        JSONObject goods = post(BASE + "query_product_group_goods", Map.of("id", groupId, "pageNum", 1, "pageSize", 10)).getJSONObject("content");
        // The group's goods are the appointed SKUs in serial order, followed by sku4 from the
        // brand condition.
        assertEquals(List.of(sku3, sku1, sku2, sku4), skuIds(goods.getJSONArray("records"), "skuId"));
        // Previews what a condition would select without saving a group: only sku4 has the brand.
        JSONObject preview = post(BASE + "query_condition_goods", Map.of("shopId", shopId, "purchaseMode", 1,
                "productGroupConditionDTO", Map.of("psBrandId", String.valueOf(brand)))).getJSONObject("content");
        assertEquals(List.of(sku4), skuIds(preview.getJSONArray("records"), "skuId"));

        // The name filter matches the group by the fragment "gro".
        JSONObject page = post(BASE + "query_by_page", Map.of("shopId", shopId, "productGroupName", "gro", "pageNum", 1, "pageSize", 10)).getJSONObject("content");
        assertEquals(List.of(groupId), skuIds(page.getJSONArray("records"), "id"));

        // The group id goes in the query string and the appoint row ids form the body.
        post(BASE + "delete_product_group_goods?mdmProductGroupId=" + groupId, List.of(appointId(groupId, sku2)));
        assertEquals(2, count("mdm_product_group_appoint", groupId));

        // a group that a renovation of its shop shows is not deleted
        jdbc.update("INSERT INTO shop_renovation (id, shop_id, purchase_mode, content) VALUES (?, ?, 1, ?)",
                shopId, shopId, "[{\"type\":\"goods\",\"dataField\":{\"goodsGroupId\":" + groupId + "}}]");
        // The delete body is a bare list of group ids; refused ones come back in errorIds.
        JSONObject refused = post(BASE + "delete_product_group", List.of(groupId)).getJSONObject("content");
        assertEquals(List.of(groupId), refused.getJSONArray("errorIds").toJavaList(Long.class));
        assertEquals(1, count("mdm_product_group", groupId));

        jdbc.update("DELETE FROM shop_renovation WHERE shop_id = ?", shopId);
        // With the renovation gone the same delete succeeds, and the group, its appoints and its
        // condition are all removed.
        assertEquals(0, post(BASE + "delete_product_group", List.of(groupId)).getJSONObject("content").getIntValue("errorTotal"));
        for (String table : List.of("mdm_product_group", "mdm_product_group_appoint", "mdm_product_group_condition")) {
            assertEquals(0, count(table, groupId), table);
        }
    }
}
