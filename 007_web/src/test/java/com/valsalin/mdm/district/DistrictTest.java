/*
 * Builds a four-level district chain of province, city, area and town before each test, with ids
 * derived from a random base. It then calls the service paths under API and the admin and
 * platform-mapping paths, and checks the answers and the tables through jdbc. platform inserts a
 * platform row with a chosen address-maintenance flag for the tests that need mappings. clean
 * removes districts in the id block or with codes starting 97, along with their logs and mappings,
 * the platform and the countries in the block. Logs and mappings are deleted first because their
 * deletes select ids from the district table.
 */
package com.valsalin.mdm.district;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Districts, district-platform mapping and countries. */
class DistrictTest extends BaseWebTest {

    private static final String API = "/api/mdm/district_chn/v1/", ADMIN = "/mdm/district_chn/v1/",
            PLATFORM = "/mdm/district_chn_platform/v1/";

    /**
     * 9,100,000,000 plus a multiple of 100 below 100,000,000, so each instance owns the id block
     * base to base+99 that clean deletes.
     */
    private final long base = 9_100_000_000L + ThreadLocalRandom.current().nextLong(1_000_000) * 100;
    /**
     * Province, city, area and town take base+1 to base+4, and the platform takes base+50, all
     * inside that block.
     */
    private final long prov = base + 1, city = base + 2, area = base + 3, town = base + 4, platform = base + 50;
    private final String platformCode = "TD" + base;

    @BeforeEach
    void tree() {
        // Levels run from 0 to 3, and each row points to its parent by pid and carries its
        // parents' names joined by slashes. Only the province has a nickname, and all four start
        // at status 2.
        district(prov, 0L, 0, "970000", "测甲省", "甲省", "");
        district(city, prov, 1, "970100", "测乙市", "", "测甲省");
        district(area, city, 2, "970101", "测丙区", "", "测甲省/测乙市");
        district(town, area, 3, "970101001", "测丁镇", "", "测甲省/测乙市/测丙区");
    }

    private void district(long id, long pid, int level, String code, String name, String nickname, String parents) {
        jdbc.update("INSERT INTO mdm_district_chn (id, pid, level, code, name, nickname, parent_address, status, is_delete)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, 2, 0)", id, pid, level, code, name, nickname, parents);
    }

    private void platform(int maintainsAddress) {
        // maintainsAddress is stored in maintenance_platform_address; the tests here pass 1.
        jdbc.update("INSERT INTO mdm_platform (id, code, name, status, maintenance_platform_address, is_delete)"
                + " VALUES (?, ?, '测平台', 2, ?, 0)", platform, platformCode, maintainsAddress);
    }

    @AfterEach
    void clean() {
        // Subquery for this run's districts, selected by the 97 code prefix or by the id block,
        // and reused by the log and mapping deletes.
        String mine = "(SELECT id FROM mdm_district_chn WHERE code LIKE '97%' OR id BETWEEN ? AND ?)";
        jdbc.update("DELETE FROM mdm_log WHERE operate_data_id IN " + mine, base, base + 99);
        jdbc.update("DELETE FROM mdm_district_chn_platform WHERE platform_id = ? OR district_chn_id IN " + mine,
                platform, base, base + 99);
        jdbc.update("DELETE FROM mdm_district_chn WHERE code LIKE '97%' OR id BETWEEN ? AND ?", base, base + 99);
        jdbc.update("DELETE FROM mdm_platform WHERE id = ?", platform);
        jdbc.update("DELETE FROM mdm_district_countries WHERE id BETWEEN ? AND ?", base, base + 99);
    }

    private Integer status(long id) {
        return jdbc.queryForObject("SELECT status FROM mdm_district_chn WHERE id = ?", Integer.class, id);
    }

    @Test
    void queriesForOtherServices() {
        // The province's nicknameList holds its nickname followed by its name.
        JSONArray all = ok(API + "query_list", obj()).getJSONArray("content");
        JSONObject province = all.stream().map(JSONObject.class::cast).filter(d -> d.getLongValue("id") == prov)
                .findFirst().orElseThrow();
        assertEquals(List.of("甲省", "测甲省"), province.getJSONArray("nicknameList").toJavaList(String.class));

        // These three answers are maps keyed first by level as text and then by id, giving names,
        // whole districts and parent ids.
        JSONObject names = ok(API + "select_district_name_by_grade", null).getJSONObject("content");
        assertEquals("测甲省", names.getJSONObject("0").getString(String.valueOf(prov)));
        assertEquals("测丙区", names.getJSONObject("2").getString(String.valueOf(area)));
        JSONObject byGrade = ok(API + "select_district_by_grade", null).getJSONObject("content");
        assertEquals("970100", byGrade.getJSONObject("1").getJSONObject(String.valueOf(city)).getString("code"));
        JSONObject pids = ok(API + "select_district_id_by_level", null).getJSONObject("content");
        assertEquals(city, pids.getJSONObject("2").getLongValue(String.valueOf(area)));

        // Without a platformCode, thirdCode and thirdName are the district's own code and name.
        JSONObject info = ok(API + "query_district_info", obj("jsonData", obj("ids", List.of(prov, city))))
                .getJSONObject("content");
        assertEquals("970100", info.getJSONObject(String.valueOf(city)).getString("thirdCode"));
        assertEquals("测甲省", info.getJSONObject(String.valueOf(prov)).getString("thirdName"));

        assertEquals(city, ok(API + "select_district_by_level", obj("level", 1)).getJSONObject("content")
                .getJSONObject("测乙市").getLongValue("id"));
        assertEquals(area, ok(API + "select_district_by_level_and_name", obj("level", 2, "name", "测丙区"))
                .getJSONObject("content").getLongValue("id"));
        assertEquals("测丁镇", ok(API + "selectById", obj("id", town)).getJSONObject("content").getString("name"));
        assertEquals(city, ok(API + "selectDistrictByNameLevelAndPid", obj("name", "测乙市", "level", 1, "pid", prov))
                .getJSONObject("content").getLongValue("id"));
        // The right name and level under the wrong parent give null content.
        assertNull(ok(API + "selectDistrictByNameLevelAndPid", obj("name", "测乙市", "level", 1, "pid", area))
                .get("content"));
    }

    @Test
    void platformCodesNeedAMappingUnlessTownLevel() {
        platform(1);
        JSONObject query = obj("jsonData", obj("ids", List.of(prov, town), "platformCode", platformCode));
        // With the platform maintaining addresses and no mapping for the province, the message
        // names the province but not the town.
        String message = post(API + "query_district_info", query).getString("message");
        assertTrue(message.contains("未查询到地址[测甲省]映射信息"), message);
        assertTrue(!message.contains("测丁镇"), message);

        ok(PLATFORM + "save", obj("platformId", platform, "districtChnId", prov, "code", "P97", "name", "平台甲省"));
        // Once the province is mapped, its thirdCode is the platform code, while the level 3 town
        // still answers its own code without any mapping.
        JSONObject info = ok(API + "query_district_info", query).getJSONObject("content");
        assertEquals("P97", info.getJSONObject(String.valueOf(prov)).getString("thirdCode"));
        assertEquals("970101001", info.getJSONObject(String.valueOf(town)).getString("thirdCode"));
        // An unknown platform code is refused with a message of its own.
        assertTrue(post(API + "query_district_info", obj("jsonData", obj("ids", List.of(prov), "platformCode", "NONE" + base)))
                .getString("message").contains("未维护平台信息"));
    }

    @Test
    void statusChangesCascadeAndDeleteNeedsNotEnabled() {
        // isAll 1 applies the change to the district and every descendant, so all four rows go to
        // 3; isAll 0 changes only the ids given.
        ok(ADMIN + "update_district_chn_status?operateType=disable", obj("ids", List.of(prov), "isAll", 1));
        assertEquals(List.of(3, 3, 3, 3), List.of(status(prov), status(city), status(area), status(town)));
        // A city cannot be enabled while its province is not enabled.
        assertTrue(post(ADMIN + "update_district_chn_status?operateType=enable", obj("ids", List.of(city), "isAll", 0))
                .getString("message").contains("上级地址状态为“未启用/停用”状态"));
        ok(ADMIN + "update_district_chn_status?operateType=enable", obj("ids", List.of(prov), "isAll", 0));
        assertEquals(List.of(2, 3), List.of(status(prov), status(city)));
        ok(ADMIN + "update_district_chn_status?operateType=enable", obj("ids", List.of(city), "isAll", 1));
        assertEquals(List.of(2, 2, 2), List.of(status(city), status(area), status(town)));
        assertTrue(post(ADMIN + "update_district_chn_status?operateType=enable", obj("ids", List.of(city), "isAll", 0))
                .getString("message").contains("已是”启用“状态"));

        assertTrue(post(ADMIN + "delete_district_chn", obj("ids", List.of(town))).getString("message")
                .contains("地址状态为“未启用”时，才可以删除"));
        // Deleting needs status 1, which is written straight to the row; the delete then removes
        // the row outright, and a second delete reports it missing.
        jdbc.update("UPDATE mdm_district_chn SET status = 1 WHERE id = ?", town);
        ok(ADMIN + "delete_district_chn", obj("ids", List.of(town)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_district_chn WHERE id = ?", Integer.class, town));
        assertTrue(post(ADMIN + "delete_district_chn", obj("ids", List.of(town))).getString("message").contains("地址不存在"));
    }

    @Test
    void adminQueries() {
        JSONObject detail = ok(ADMIN + "query_distinct_detail", obj("id", prov)).getJSONObject("content");
        assertEquals(List.of("甲省", "测甲省"), detail.getJSONArray("nicknameList").toJavaList(String.class));

        // query_tree_list with status 2 reaches the town under the area, while query_tree_list_v2
        // returns the area with no children.
        JSONObject root = root(ok(ADMIN + "query_tree_list", obj("status", 2)).getJSONArray("content"));
        JSONObject treeArea = root.getJSONArray("children").getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals("测丁镇", treeArea.getJSONArray("children").getJSONObject(0).getString("name"));
        root = root(ok(ADMIN + "query_tree_list_v2", obj()).getJSONArray("content"));
        treeArea = root.getJSONArray("children").getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals(0, treeArea.getJSONArray("children").size());

        // query_by_codes maps each known code to its district id, giving two entries for two
        // codes.
        JSONObject ids = ok(ADMIN + "query_by_codes", obj("codes", List.of("970000", "970101"))).getJSONObject("content");
        assertEquals(List.of(2, prov, area), List.of(ids.size(), ids.getLongValue("970000"), ids.getLongValue("970101")));

        // The grid filtered on the province id lists its three descendants without the province,
        // town first and city last.
        JSONObject page = ok(ADMIN + "query_page", gridQuery()).getJSONObject("content");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(List.of(town, area, city), page.getJSONArray("records").stream()
                .map(r -> ((JSONObject) r).getLongValue("id")).toList());
    }

    private JSONObject root(JSONArray roots) {
        // orElseThrow fails the test when this run's province is missing from the tree roots.
        return roots.stream().map(JSONObject.class::cast).filter(d -> d.getLongValue("id") == prov).findFirst().orElseThrow();
    }

    private JSONObject gridQuery() {
        // One IN condition on the province id, shared by adminQueries and the export.
        JSONObject condition = obj("columnName", "id", "searchValue", String.valueOf(prov), "searchType", "IN");
        return obj("tableName", "mdm_district_chn",
                "jsonData", obj("searchCondition", List.of(condition), "pageIndex", 1, "pageSize", 10));
    }

    @Test
    void importPlacesRowsUnderTheirParentsAndReportsBadRows() throws Exception {
        // Row 2 adds a new area under the city and row 3 names an unknown province. Row 4 reaches
        // the province by its nickname but repeats the area name under the city, and row 5 reuses
        // the area's code. The three errors come back in sheet order.
        JSONArray answer = importXlsx("districtChnImportHandler", "mdm_district_chn", "省市区导入",
                new String[][]{{"province", "city", "name", "code"}, {"测甲省", "测乙市", "测戊区", "970102"},
                        {"无此省", "", "测己区", "970103"}, {"甲省", "测乙市", "测丙区", "970104"}, {"测甲省", "", "测庚市", "970101"}});
        List<String> errors = new ArrayList<>();
        answer.forEach(e -> errors.add(((JSONObject) e).getIntValue("rowNo") + ":" + ((JSONObject) e).getString("errorMsg")));
        assertEquals(3, errors.size(), errors::toString);
        assertTrue(errors.get(0).contains("收货地址（省）不正确"), errors::toString);
        assertTrue(errors.get(1).contains("同一地址节点下，地址名称不能重复"), errors::toString);
        assertTrue(errors.get(2).contains("省市区编码重复"), errors::toString);

        Map<String, Object> saved = jdbc.queryForMap("SELECT * FROM mdm_district_chn WHERE code = '970102'");
        // The imported row lands at level 2 under the city, with status 1 and the full parent
        // path.
        assertEquals(List.of("测戊区", 2, city, 1, "测甲省/测乙市"), List.of(saved.get("name"), saved.get("level"),
                saved.get("pid"), saved.get("status"), saved.get("parent_address")));
        // The refused rows are not saved.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_district_chn WHERE code IN ('970103', '970104')", Integer.class));
    }

    @Test
    void exportWritesTheDescendants() throws Exception {
        JSONObject params = gridQuery();
        // The export parameters carry the login user beside the grid request.
        params.put("loginUser", loginUser());
        Sheet sheet = exportSheet("districtExportHandler", params);
        List<String> names = new ArrayList<>();
        // Row 0 is the header; the data rows hold the grid's three descendants in the same order.
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            names.add(sheet.getRow(r).getCell(column(sheet, "name")).getStringCellValue());
        }
        assertEquals(List.of("测丁镇", "测丙区", "测乙市"), names);
    }

    @Test
    void parsesAFreeTextAddress() {
        // The name, the phone and the street part come back apart from the matched province, city
        // and area, and codeMap maps each matched code to its district id.
        JSONObject vo = ok(ADMIN + "query_express_info", obj("expressInfo", "张三，13812345678，测甲省测乙市测丙区幸福路1号"))
                .getJSONObject("content");
        assertEquals("张三", vo.getString("name"));
        assertEquals("13812345678", vo.getString("phone"));
        assertEquals("幸福路1号", vo.getString("address"));
        assertEquals(List.of("测甲省", "测乙市", "测丙区"), List.of(vo.getString("province"), vo.getString("city"), vo.getString("district")));
        assertEquals(List.of("970000", "970100", "970101"), List.of(vo.getString("provinceCode"), vo.getString("cityCode"), vo.getString("districtCode")));
        assertEquals(area, vo.getJSONObject("codeMap").getLongValue("970101"));
        assertEquals(prov, vo.getJSONObject("codeMap").getLongValue("970000"));
        // An empty body is rejected with status 400.
        assertEquals(400, post(ADMIN + "query_express_info", obj()).getIntValue("status"));
    }

    @Test
    void mappingReplacesThePlatformsAddresses() {
        platform(1);
        // The town's earlier OLD mapping does not survive the address mapping call below, which
        // leaves only the three mapped levels.
        ok(PLATFORM + "save", obj("platformId", platform, "districtChnId", town, "code", "OLD", "name", "旧"));
        JSONObject areaData = obj("code", "970101", "id", "a1", "name", "平台丙区");
        JSONObject cityData = obj("code", "9701", "id", "c1", "name", "平台乙市", "subDistricts", List.of(areaData));
        JSONObject provData = obj("code", "97", "id", "p1", "name", "平台甲省", "subDistricts", List.of(cityData));
        // mapperData nests the city under the province and the area under the city; each node
        // becomes a mapping row for its district, with the platform name copied in.
        ok(API + "mapping/address", obj("jsonData", obj("platformCode", platformCode, "mapperData", List.of(provData))));
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT district_chn_id, code, name, platform_name"
                + " FROM mdm_district_chn_platform WHERE platform_id = ? ORDER BY district_chn_id", platform);
        assertEquals(List.of(prov, city, area), rows.stream().map(r -> r.get("district_chn_id")).toList());
        assertEquals(List.of("97", "9701", "970101"), rows.stream().map(r -> r.get("code")).toList());
        assertEquals("测平台", rows.get(0).get("platform_name"));
        JSONObject info = ok(API + "query_district_info", obj("jsonData", obj("ids", List.of(prov, area), "platformCode", platformCode)))
                .getJSONObject("content");
        assertEquals(List.of("97", "平台丙区"), List.of(info.getJSONObject(String.valueOf(prov)).getString("thirdCode"),
                info.getJSONObject(String.valueOf(area)).getString("thirdName")));

        provData.put("name", "平台甲省二");
        // With isSaveId true, the stored codes are the platform-side ids p1, c1 and a1 instead of
        // the codes.
        ok(API + "mapping/address", obj("jsonData", obj("platformCode", platformCode, "isSaveId", true, "mapperData", List.of(provData))));
        assertEquals(List.of("p1", "c1", "a1"), jdbc.queryForList("SELECT code FROM mdm_district_chn_platform"
                + " WHERE platform_id = ? ORDER BY district_chn_id", String.class, platform));
    }

    @Test
    void maintainPlatformMappings() {
        platform(1);
        // The save answers the new mapping id; although status 3 is sent, the listed mapping shows
        // status 2.
        long id = ok(PLATFORM + "save", obj("platformId", platform, "districtChnId", prov, "code", "P97", "name", "平台甲省",
                "status", 3)).getLongValue("content");
        JSONArray list = ok(PLATFORM + "query_list_by_district_chn_id?districtChnId=" + prov, null).getJSONArray("content");
        assertEquals(List.of(id, "测平台", 2), List.of(list.getJSONObject(0).getLongValue("id"),
                list.getJSONObject(0).getString("platformName"), list.getJSONObject(0).getIntValue("status")));

        JSONObject batch = obj("platformCode", platformCode, "infoList",
                List.of(obj("districtChnCode", "970100", "code", "P9701", "name", "平台乙市")));
        ok(PLATFORM + "batch_save", batch);
        // The code filter P97 matches both P97 and P9701, so total is 2 while pageSize 1 returns
        // one record.
        JSONObject page = ok(PLATFORM + "query_paging_list", obj("platformId", platform, "code", "P97", "pageNum", 1, "pageSize", 1))
                .getJSONObject("content");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("records").size());

        batch.put("infoList", List.of(obj("districtChnCode", "970101", "code", "P970101", "name", "平台丙区"),
                obj("districtChnCode", "970100", "code", "X", "name", "平台乙市")));
        // A batch holding one new district and one already mapped is refused as a whole, and the
        // new P970101 row is not saved.
        assertTrue(post(PLATFORM + "batch_save", batch).getString("message").contains("地址平台: 平台乙市,已存在"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_district_chn_platform WHERE code = 'P970101'", Integer.class));
        batch.put("platformCode", "NONE" + base);
        assertTrue(post(PLATFORM + "batch_save", batch).getString("message").contains("平台档案不存在"));
        // An empty infoList is rejected with status 400.
        assertEquals(400, post(PLATFORM + "batch_save", obj("platformCode", platformCode, "infoList", List.of())).getIntValue("status"));

        // Deleting by id leaves only the batch-saved P9701.
        ok(PLATFORM + "delete_district_chn_platform", List.of(id));
        assertEquals(List.of("P9701"), jdbc.queryForList("SELECT code FROM mdm_district_chn_platform WHERE platform_id = ?",
                String.class, platform));
    }

    @Test
    void countries() {
        // Both countries take ids inside the block that clean removes.
        jdbc.update("INSERT INTO mdm_district_countries (id, cname, is_delete) VALUES (?, '测试国甲', 0), (?, '测试国乙', 0)",
                base + 1, base + 2);
        assertEquals("测试国甲", ok("/api/mdm/district_countries/v1/query_district_countries_by_id",
                obj("jsonData", obj("id", base + 1))).getJSONObject("content").getString("cname"));
        JSONArray both = ok("/api/mdm/district_countries/v1/query_district_countries_by_ids",
                obj("jsonData", obj("ids", List.of(base + 1, base + 2)))).getJSONArray("content");
        assertEquals(2, both.size());
        // A jsonData without ids is refused with the message that ids must not be empty.
        assertTrue(post("/api/mdm/district_countries/v1/query_district_countries_by_ids", obj("jsonData", obj()))
                .getString("message").contains("ids不能为空"));

        // The admin list filtered by cname returns only the matching country.
        JSONArray found = ok("/mdm/district_countries/v1/query_district_countries_list", obj("cname", "测试国乙"))
                .getJSONArray("content");
        assertEquals(List.of(base + 2), found.stream().map(c -> ((JSONObject) c).getLongValue("id")).toList());
    }
}
