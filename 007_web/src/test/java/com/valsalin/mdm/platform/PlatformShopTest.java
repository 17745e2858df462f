/*
 * Covers platform shops through the service-facing queries and batch update, the admin save and
 * update with their side effects in the stubs, status batches, field batches, selectors, platform
 * authorization and Excel import. Setup creates a platform, a division, a sub-department under it
 * and a goods owner in the stub, which a save turns into stored names. Saving also creates a
 * customer in CUSTOMERS and strategies in SHOP_STRATEGIES, so clean-up removes stub entries whose
 * names contain the test's number. shop() inserts rows directly with chosen status and extra
 * columns, while shopDto() builds save requests and registers their deletion by code.
 */
package com.valsalin.mdm.platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.data.StubDataStore;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static com.valsalin.stubs.data.StubDataStore.CUSTOMERS;
import static com.valsalin.stubs.data.StubDataStore.SHOP_STRATEGIES;
import static org.junit.jupiter.api.Assertions.*;

/** Platform shops. */
class PlatformShopTest extends PlatformTestBase {

    @BeforeEach
    void masterData() {
        row("mdm_platform", "id", n, "code", "P" + n, "name", "平台" + n, "status", 2);
        row("mdm_cause_dept", "id", n + 1, "code", "CD" + n, "name", "事业部" + n, "is_cause_dept", 1, "status", "2");
        // n+2 is a level-2 sub-department of n+1. It serves as the salesman department, and in the
        // import it is given as causeDeptCode.
        row("mdm_cause_dept", "id", n + 2, "code", "SD" + n, "name", "子部门" + n, "is_cause_dept", 0, "status", "2",
                "parent_id", n + 1, "cause_dept_level", 2);
        stubData.add(StubDataStore.GOODS_OWNERS, Map.of("id", n + 3, "code", "G" + n, "name", "货主" + n));
        after(() -> {
            stubData.remove(StubDataStore.GOODS_OWNERS, r -> r.getLongValue("id") == n + 3);
            // Entries made by the save are matched through text containing the number, because
            // their ids are not known here.
            stubData.remove(SHOP_STRATEGIES, r -> String.valueOf(r.get("mdmShopTitle")).contains(String.valueOf(n))
                    || String.valueOf(r.get("mdmShopName")).contains(String.valueOf(n)));
            stubData.remove(CUSTOMERS, r -> String.valueOf(r.get("customerName")).contains(String.valueOf(n)));
        });
    }

    private long shop(long id, String code, int status, Object... more) {
        // Every direct shop gets merchant code MC+id and app key K+id. These are checked by the
        // authorization and batch update tests.
        Object[] cols = {"id", id, "shop_code", code, "shop_name", "店" + code, "status", status, "platform_id", n,
                "platform_code", "P" + n, "merchant_code", "MC" + id, "app_key", "K" + id};
        List<Object> all = new ArrayList<>(Arrays.asList(cols));
        // The extra column/value pairs go after the base ones.
        all.addAll(Arrays.asList(more));
        return row("mdm_platform_shop", all.toArray());
    }

    private Map<String, Object> shopDto(String code) {
        Map<String, Object> dto = new HashMap<>(Map.of("shopCode", code, "shopName", "店" + code, "platformId", n,
                "causeDeptId", n + 1, "salesmanDeptId", n + 2, "sgGoodsOwnerId", n + 3, "shopNature", 1));
        // Registered when the request is built, so refused or created saves with that code are
        // both cleaned up.
        deleteAfter("mdm_platform_shop", "shop_code", code);
        return dto;
    }

    private int status(long id) {
        return (Integer) one("SELECT status FROM mdm_platform_shop WHERE id = ?", id).get("status");
    }

    @Test
    void queryAndBatchUpdateForOtherServices() {
        long a = shop(n + 10, "A" + n, 2), b = shop(n + 11, "B" + n, 1);
        // ids are passed as a comma-separated query parameter.
        assertEquals(2, post("/api/mdm/platform_shop/v1/query_by_ids?ids=" + a + "," + b, null).getJSONArray("content").size());
        assertEquals(1, post("/api/mdm/platform_shop/v1/query_shop_list?ids=" + a, null).getJSONArray("content").size());
        // The exclude query must not return a.
        assertTrue(post("/api/mdm/platform_shop/v1/query_shop_list_of_exclude?ids=" + a, null).getJSONArray("content")
                .stream().noneMatch(s -> ((JSONObject) s).getLongValue("id") == a));
        assertEquals("A" + n, post("/api/mdm/platform_shop/v1/get_by_id?id=" + a, null).getJSONObject("content").getString("shopCode"));
        assertEquals(b, post("/api/mdm/platform_shop/v1/get_by_code?code=B" + n, null).getJSONObject("content").getLongValue("id"));
        // shop_name is "店" plus the code, hence the name searched.
        assertEquals(a, post("/api/mdm/platform_shop/v1/get_by_name?name=店A" + n, null).getJSONObject("content").getLongValue("id"));
        assertEquals(2, post("/api/mdm/platform_shop/v1/batch_query_info", Map.of("platformId", n)).getJSONArray("content").size());

        assertEquals("000", post("/api/mdm/platform_shop/v1/batch_update",
                List.of(Map.of("id", a, "accessToken", "T" + n, "appKey", "", "isLock", 1))).getString("code"));
        Map<String, Object> stored = one("SELECT * FROM mdm_platform_shop WHERE id = ?", a);
        assertEquals("T" + n, stored.get("access_token"));
        assertEquals("K" + a, stored.get("app_key"));
        assertEquals(1, stored.get("is_lock"));
    }

    @Test
    void saveCreatesCustomerAndDefaultStrategy() {
        long id = post("/mdm/platform_shop/v1/save", shopDto("S" + n)).getLongValue("content");
        Map<String, Object> stored = one("SELECT * FROM mdm_platform_shop WHERE id = ?", id);
        // A new shop starts at status 1. Platform, division, salesman department and goods owner
        // names are filled from their ids, and the nickname defaults to the shop name.
        assertEquals(1, stored.get("status"));
        assertEquals("平台" + n, stored.get("platform_name"));
        assertEquals("事业部" + n, stored.get("cause_dept_name"));
        assertEquals("子部门" + n, stored.get("salesman_dept_name"));
        assertEquals("货主" + n, stored.get("sg_goods_owner_name"));
        assertEquals("店S" + n, stored.get("shop_nickname"));
        JSONObject customer = stubData.list(CUSTOMERS).stream().filter(c -> ("店S" + n).equals(c.getString("customerName")))
                .findFirst().orElseThrow();
        // The save creates a stub customer named after the shop and stores its id on the shop.
        assertEquals(customer.getLong("id"), ((Number) stored.get("cus_customer_id")).longValue());
        assertEquals(n, customer.getLongValue("mdmPlatformId"));
        // Exactly one default strategy of type shop_strategy is made for the new shop.
        assertEquals(1, stubData.list(SHOP_STRATEGIES).stream().filter(s -> s.getLongValue("mdmShopId") == id
                && "shop_strategy".equals(s.getString("type"))).count());

        // uniqueness and the rules of save
        Map<String, Object> again = shopDto("S" + n);
        assertTrue(post("/mdm/platform_shop/v1/save", again).getString("message").contains("已存在"));
        Map<String, Object> dyy = shopDto("D" + n);
        dyy.put("shopNature", 4);
        // Shop nature 4 requires a default customer.
        assertTrue(post("/mdm/platform_shop/v1/save", dyy).getString("message").contains("默认客户不能为空"));
        Map<String, Object> wrongDept = shopDto("W" + n);
        // n+5 hangs under n+99, not under the division n+1, so it is refused as the salesman
        // department.
        row("mdm_cause_dept", "id", n + 5, "code", "OD" + n, "name", "他部门" + n, "parent_id", n + 99);
        wrongDept.put("salesmanDeptId", n + 5);
        assertTrue(post("/mdm/platform_shop/v1/save", wrongDept).getString("message").contains("不属于此事业部"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_platform_shop WHERE shop_code IN (?, ?)",
                Integer.class, "D" + n, "W" + n));
    }

    @Test
    void oneClickShopOpenCopiesChosenStrategies() {
        // The source shop exists only as strategies in the stub. No shop row is inserted.
        long source = n + 20;
        stubData.add(SHOP_STRATEGIES, Map.of("id", n, "type", "shop_strategy", "mdmShopId", source, "mdmShopTitle", "源" + n, "x", 1));
        stubData.add(SHOP_STRATEGIES, Map.of("id", n + 1, "type", "shop_merge_strategy", "mdmShopId", source, "mdmShopName", "源" + n));
        Map<String, Object> dto = shopDto("O" + n);
        // Only the listed strategy types are copied. default_warehouse_id reaches the copy as
        // defaultWarehouseId.
        dto.put("extraParams", Map.of("isOneClickShopOpen", 1, "copyShopId", source, "default_warehouse_id", 5,
                "chooseStrategyList", List.of("shop_strategy", "shop_merge_strategy")));
        long id = post("/mdm/platform_shop/v1/save", dto).getLongValue("content");
        List<JSONObject> copied = stubData.list(SHOP_STRATEGIES).stream().filter(s -> s.getLongValue("mdmShopId") == id).toList();
        assertEquals(2, copied.size());
        JSONObject shopStrategy = copied.stream().filter(s -> "shop_strategy".equals(s.getString("type"))).findFirst().orElseThrow();
        // The copy keeps the source's own field x and takes the new shop's platform name.
        assertEquals(1, shopStrategy.getIntValue("x"));
        assertEquals(5, shopStrategy.getIntValue("defaultWarehouseId"));
        assertEquals("平台" + n, shopStrategy.getString("cpPlatformName"));
    }

    @Test
    void updateStatusesAndBatchFieldUpdate() {
        long id = shop(n + 10, "U" + n, 1, "cause_dept_id", n + 1, "salesman_dept_id", n + 2, "sg_goods_owner_id", n + 3);
        Map<String, Object> dto = shopDto("U" + n);
        dto.put("id", id);
        dto.put("shopName", "新名" + n);
        assertEquals("000", post("/mdm/platform_shop/v1/update", dto).getString("code"));
        Map<String, Object> stored = one("SELECT * FROM mdm_platform_shop WHERE id = ?", id);
        assertEquals("新名" + n, stored.get("shop_name"));
        // The goods owner name is filled again from the id on update.
        assertEquals("货主" + n, stored.get("sg_goods_owner_name"));

        JSONObject batch = post("/mdm/platform_shop/v1/platform_shop_batch_update_biz",
                Map.of("ids", List.of(id), "shopNickname", "昵称" + n, "remarks", "r"));
        assertEquals(1, batch.getJSONObject("content").getIntValue("successTotal"), batch.toJSONString());
        assertEquals("昵称" + n, one("SELECT shop_nickname FROM mdm_platform_shop WHERE id = ?", id).get("shop_nickname"));
        // an id without a record fails alone; the other ids are still updated
        JSONObject partial = post("/mdm/platform_shop/v1/platform_shop_batch_update_biz",
                Map.of("ids", List.of(id, n + 12), "shopNickname", "再昵称" + n)).getJSONObject("content");
        // n+12 has no shop row. It fails alone while id is still updated.
        assertEquals(List.of(1, 1), List.of(partial.getIntValue("successTotal"), partial.getIntValue("errorTotal")), String.valueOf(partial));
        assertEquals(List.of(n + 12), partial.getJSONArray("errorIds").toJavaList(Long.class));
        assertEquals("再昵称" + n, one("SELECT shop_nickname FROM mdm_platform_shop WHERE id = ?", id).get("shop_nickname"));

        post("/mdm/platform_shop/v1/batch_enable", List.of(id));
        assertEquals(2, status(id));
        JSONObject refused = post("/mdm/platform_shop/v1/platform_shop_batch_update_biz", Map.of("ids", List.of(id), "shopNickname", "x"));
        // Once enabled (2), the shop is refused in a field batch, in deletion and, once disabled
        // (3), in a second disable.
        assertEquals("已启用的店铺不能批量修改", refused.getString("desc"));
        assertTrue(post("/mdm/platform_shop/v1/batch_logic_delete", List.of(id)).getString("message").contains("无法作废"));
        post("/mdm/platform_shop/v1/batch_disable", List.of(id));
        assertEquals(3, status(id));
        assertTrue(post("/mdm/platform_shop/v1/batch_disable", List.of(id)).getString("message").contains("无法禁用"));
        long fresh = shop(n + 11, "V" + n, 1);
        // a batch keeps the platform of a shop not yet enabled, and still moves a stopped one
        post("/mdm/platform_shop/v1/platform_shop_batch_update_biz", Map.of("ids", List.of(fresh, id), "platformCode", "PX" + n));
        assertEquals(List.of("P" + n, "PX" + n), List.of(fresh, id).stream()
                .map(shop -> one("SELECT platform_code FROM mdm_platform_shop WHERE id = ?", shop).get("platform_code")).toList());
        post("/mdm/platform_shop/v1/batch_logic_delete", List.of(fresh));
        assertEquals(1, one("SELECT is_delete FROM mdm_platform_shop WHERE id = ?", fresh).get("is_delete"));
    }

    @Test
    void adminQueriesAndSelectors() {
        // Only a is enabled and has a salesman department, so the status filters and the
        // line-level name concern it.
        long a = shop(n + 10, "A" + n, 2, "salesman_dept_id", n + 2, "business_type", 7);
        shop(n + 11, "B" + n, 1, "business_type", 7);
        jdbc.update("UPDATE mdm_cause_dept SET line_level_dept_code = ? WHERE id = ?", "L" + n, n + 2);
        // The line-level name reaches the page through the shop's salesman department, its
        // line_level_dept_code and this row.
        row("mdm_line_level_dept", "id", n + 4, "line_level_dept_code", "L" + n, "line_level_dept_name", "线" + n);
        JSONObject page = post("/mdm/platform_shop/v1/query_platform_shop_page",
                Map.of("pageNum", 1, "pageSize", 10, "queryCondition", "A" + n)).getJSONObject("content");
        assertEquals(1, page.getIntValue("total"));
        assertEquals("线" + n, page.getJSONArray("records").getJSONObject(0).getString("lineLevelDeptName"));

        JSONArray byPlatform = post("/mdm/platform_shop/v1/query_by_platform_id", Map.of("searchCondition",
                List.of(Map.of("columnName", "platform_id", "searchValue", n), Map.of("columnName", "status", "searchValue", "2"))))
                .getJSONArray("content");
        assertEquals(1, byPlatform.size());
        assertEquals(a, byPlatform.getJSONObject(0).getLongValue("id"));
        assertEquals(2, post("/mdm/platform_shop/v1/query_by_platform_id_list", Map.of("platformIdList", List.of(n)))
                .getJSONArray("content").size());

        JSONArray selector = post("/mdm/platform_shop/v1/query_selector_dynamic_form_data", Map.of("columnName", "shop_code,shop_name",
                "jsonData", Map.of("searchCondition", List.of(Map.of("columnName", "platform_id", "searchValue", n),
                        Map.of("columnName", "status", "searchValue", 2))))).getJSONArray("content");
        assertEquals(1, selector.size());
        assertEquals("A" + n, selector.getJSONObject(0).getString("shop_code"));
        // Selector entries carry the requested columns plus the shop id as value.
        assertEquals(a, selector.getJSONObject(0).getLongValue("value"));
    }

    @Test
    void platformAuthorization() {
        // The nickname has a space and the platform code is PDD. Both must survive into the state
        // parameter of the authorization URL.
        long id = shop(n + 10, "A" + n, 2, "shop_nickname", "昵 称", "platform_code", "PDD");
        String url = post("/mdm/platform_shop/v1/exec", Map.of("id", id)).getString("content");
        // The app key K+id is sent as client_id.
        assertTrue(url.startsWith("https://fuwu.pinduoduo.com/service-market/auth?response_type=code&client_id=K" + id), url);
        assertTrue(URLDecoder.decode(url, StandardCharsets.UTF_8).contains("state=PDD:昵 称"), url);

        JSONObject info = post("/mdm/platform_shop/v1/get_auth_info", Map.of("merchantCode", "MC" + id, "platformCode", "PDD"))
                .getJSONObject("content");
        assertEquals("K" + id, info.getString("appKey"));
        assertTrue(post("/mdm/platform_shop/v1/get_auth_info", Map.of("merchantCode", "none", "platformCode", "PDD"))
                .getString("message").contains("店铺不存在"));

        // the callback saves the token onto the shop of that name, or creates the shop
        post("/mdm/platform_shop/v1/sync_save_by_auth", Map.of("shopName", "店A" + n, "accessToken", "TOKEN" + n,
                "expireTime", "2030-01-01 00:00:00", "appKey", "ignored"));
        Map<String, Object> stored = one("SELECT * FROM mdm_platform_shop WHERE id = ?", id);
        assertEquals("TOKEN" + n, stored.get("access_token"));
        // The token is saved on the shop named in the callback, but the appKey from the callback
        // is not stored.
        assertEquals("K" + id, stored.get("app_key"));
        // No shop has this name, so the callback creates one with the given code and token.
        post("/mdm/platform_shop/v1/sync_save_by_auth", Map.of("shopName", "新店" + n, "shopCode", "N" + n, "accessToken", "T2"));
        deleteAfter("mdm_platform_shop", "shop_code", "N" + n);
        assertEquals("T2", one("SELECT access_token FROM mdm_platform_shop WHERE shop_name = ?", "新店" + n).get("access_token"));
    }

    @Test
    void excelImport() throws Exception {
        shop(n + 10, "A" + n, 1);
        deleteAfter("mdm_platform_shop", "shop_code", "I" + n);
        // The first row is valid. The second repeats code A, names an unknown platform and an
        // unknown company, and leaves the division code and time empty.
        JSONArray errors = importXlsx("platformShopExcelImportHandler", "t", "t",
                new Object[]{"shopCode", "shopName", "platformCode", "mdmCompanyCode", "causeDeptCode", "expireTime"},
                new Object[]{"I" + n, "导入店" + n, "P" + n, "G" + n, "SD" + n, "2030-06-01 12:00:00"},
                new Object[]{"A" + n, "另一店" + n, "X" + n, "none", "", ""});
        assertEquals(1, errors.size(), errors.toJSONString());
        String msg = errors.getJSONObject(0).getString("errorMsg");
        // All three problems of the bad row are joined in one message, and the valid row is still
        // saved.
        assertTrue(msg.contains("编码已存在") && msg.contains("平台档案不存在") && msg.contains("财务主体不存在"), msg);
        Map<String, Object> stored = one("SELECT * FROM mdm_platform_shop WHERE shop_code = ?", "I" + n);
        assertEquals(1, stored.get("status"));
        // The code given was the sub-department's, yet the stored division name is its parent's.
        // The company code G resolves to the stub goods owner.
        assertEquals("事业部" + n, stored.get("cause_dept_name"));
        assertEquals("货主" + n, stored.get("sg_goods_owner_name"));
        long id = ((Number) stored.get("id")).longValue();
        // one zone: the time given is the time stored and the time answered
        assertEquals("2030-06-01 12:00:00", jdbc.queryForObject("SELECT DATE_FORMAT(expire_time, '%Y-%m-%d %H:%i:%s') FROM mdm_platform_shop WHERE id = ?", String.class, id));
        assertEquals("2030-06-01 12:00:00", post("/api/mdm/platform_shop/v1/get_by_id?id=" + id, null).getJSONObject("content").getString("expireTime"));
        // The import also creates a strategy for the new shop.
        assertTrue(stubData.list(SHOP_STRATEGIES).stream().anyMatch(s -> s.getLongValue("mdmShopId") == id));
    }
}
