package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Cause departments: queries for other services, maintenance, admin queries, export, pickers, scopes, re-sort. */
class CauseDeptTest extends OrgTest {

    long root, unit;

    @BeforeEach
    void tree() {
        root = B;
        unit = B + 1;
        dept(root, 0L, 0, "2", 0, null, "R" + B);
        dept(unit, root, 1, "2", 1, 0, "R" + B + "/U" + B);
        jdbc.update("UPDATE mdm_cause_dept SET belong_cause_dept_id = ?, belong_cause_dept_name = ? WHERE id = ?", unit, "U" + B, unit);
    }

    void dept(long id, long parent, int level, String status, int isCause, Integer causeLevel, String path) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("parent_id", parent);
        row.put("code", "C" + id);
        row.put("name", path.substring(path.lastIndexOf('/') + 1));
        row.put("status", status);
        row.put("third_platform_code", "T" + id);
        row.put("level", level);
        row.put("is_cause_dept", isCause);
        row.put("cause_dept_level", causeLevel);
        row.put("dept_path", path);
        row.put("sort", (int) (id - B) + 1);
        row.put("is_delete", 0);
        insert("mdm_cause_dept", row);
    }

    Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT * FROM mdm_cause_dept WHERE id = ?", id);
    }

    @Test
    void maintainDepartment() {
        JSONObject dto = new JSONObject(new HashMap<>(Map.of("parentId", unit, "name", "D" + B, "thirdPlatformCode", "TD" + B, "isCauseDept", 0,
                "lineLevelDeptList", List.of(Map.of("lineLevelDeptCode", "L" + B, "lineLevelDeptName", "线" + B)))));
        long id = okObj("/mdm/cause_dept/v1/save_dept", dto).getLongValue("id");
        cleanup("mdm_cause_dept", "id", id);
        cleanup("mdm_line_level_dept", "mdm_cause_dept_id", id);
        Map<String, Object> saved = row(id);
        assertEquals("1", saved.get("status"));
        assertEquals(2, saved.get("level"));
        assertEquals(1, saved.get("cause_dept_level"));
        assertEquals(1, saved.get("sort"));
        assertEquals("R" + B + "/U" + B + "/D" + B, saved.get("dept_path"));
        assertTrue(((String) saved.get("code")).matches("BM\\d{6,}"));
        assertEquals(unit, saved.get("belong_cause_dept_id"));
        JSONArray lines = okList("/mdm/line_level_dept/v1/query_by_cause_dept_id", Map.of("mdmCauseDeptId", id));
        assertEquals("L" + B, lines.getJSONObject(0).getString("lineLevelDeptCode"));
        // the same name or third-party code again under the same parent is refused
        assertNotNull(error("/mdm/cause_dept/v1/save_dept", dto.fluentPut("lineLevelDeptList", List.of())));
        assertNotNull(error("/mdm/cause_dept/v1/save_dept", dto.fluentPut("name", "other" + B)));

        dto.fluentPut("id", id).fluentPut("name", "E" + B).fluentPut("lineLevelDeptList", List.of());
        assertEquals(1, okObj("/mdm/cause_dept/v1/update_dept", dto).getIntValue("total"));
        assertEquals("R" + B + "/U" + B + "/E" + B, row(id).get("dept_path"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_line_level_dept WHERE mdm_cause_dept_id = ? AND is_delete = 0", Integer.class, id));

        ok(post("/mdm/cause_dept/v1/update_status_dept", Map.of("id", id, "deptStatus", "2")));
        assertEquals("2", row(id).get("status"));
        ok(post("/mdm/cause_dept/v1/sort_dept", List.of(Map.of("id", id, "sort", 9))));
        assertEquals(9, row(id).get("sort"));
        ok(post("/mdm/cause_dept/v1/update_status_dept", Map.of("id", id, "deptStatus", "3")));
        assertEquals("3", row(id).get("status"));
        // only a department never enabled may be deleted
        assertEquals("该部门不能删除", error("/mdm/cause_dept/v1/update_status_dept", Map.of("id", id, "deptStatus", "1")));
    }

    @Test
    void enableAndDeleteRules() {
        dept(B + 2, unit, 2, "1", 0, 1, "R" + B + "/U" + B + "/S" + B);
        jdbc.update("UPDATE mdm_cause_dept SET status = '3' WHERE id = ?", unit);
        assertEquals("父部门状态为未启用/停用状态", error("/mdm/cause_dept/v1/update_status_dept", Map.of("id", B + 2, "deptStatus", "2")));
        assertEquals("父级部门停用/未启用状态无法创建部门", error("/mdm/cause_dept/v1/save_dept",
                Map.of("parentId", unit, "name", "X" + B, "thirdPlatformCode", "TX" + B, "isCauseDept", 0, "lineLevelDeptList", List.of())));
        ok(post("/mdm/cause_dept/v1/update_status_dept", Map.of("id", B + 2, "deptStatus", "1")));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_cause_dept WHERE id = ? AND is_delete = 0", Integer.class, B + 2));
    }

    @Test
    void importFromDingTalk() {
        insert("mdm_department", Map.of("id", B + 5, "name", "钉" + B, "dingding_oa_dept_id", String.valueOf(B + 5), "is_delete", 0));
        onCleanup(() -> jdbc.update("DELETE FROM mdm_cause_dept WHERE parent_id = ?", unit));
        ok(post("/mdm/cause_dept/v1/save_ding_ding_dept", Map.of("parentId", unit, "isCauseDept", 0,
                "causeDeptDingDings", List.of(Map.of("id", B + 5, "isCauseDept", 0)))));
        Map<String, Object> made = jdbc.queryForMap("SELECT * FROM mdm_cause_dept WHERE parent_id = ?", unit);
        assertEquals("钉" + B, made.get("name"));
        assertEquals(String.valueOf(B + 5), made.get("oa_dingding_dept_id"));
        assertEquals(1, made.get("cause_dept_level"));
        assertEquals("1", made.get("status"));
        // the same department again: its name is taken under this parent
        assertEquals("钉" + B + "名称已重复！", error("/mdm/cause_dept/v1/save_ding_ding_dept", Map.of("parentId", unit, "isCauseDept", 0,
                "causeDeptDingDings", List.of(Map.of("id", B + 5, "isCauseDept", 0)))));
        // a cause department below a cause department is refused
        assertNotNull(error("/mdm/cause_dept/v1/save_ding_ding_dept", Map.of("parentId", unit, "isCauseDept", 0,
                "causeDeptDingDings", List.of(Map.of("id", B + 5, "isCauseDept", 1)))));
    }

    @Test
    void queriesForOtherServices() {
        dept(B + 2, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S" + B);
        assertEquals("U" + B, okObj("/api/mdm/cause_dept/v1/query_dept_detail", req(Map.of("id", unit))).getString("name"));
        assertEquals(unit, okObj("/api/mdm/cause_dept/v1/query_dept_detail_by_name", req(Map.of("name", "U" + B))).getLongValue("id"));
        assertEquals(unit, okObj("/api/mdm/cause_dept/v1/query_cause_dept_by_third_code", req(Map.of("thirdPlatformCode", "T" + unit))).getLongValue("id"));
        assertNull(ok(post("/api/mdm/cause_dept/v1/query_cause_dept_by_third_code", req(Map.of("thirdPlatformCode", "none" + B)))));
        assertEquals(List.of(unit), ids(okList("/api/mdm/cause_dept/v1/query_cause_dept_list", req(Map.of("name", "U" + B)))));
        assertEquals(List.of(B + 2), ids(okList("/api/mdm/cause_dept/v1/query_son_dept_list", req(Map.of("parentId", unit)))));
        assertEquals(List.of(B + 2), ids(okList("/api/mdm/cause_dept/v1/query_dept_all_list", req(Map.of("parentId", unit)))));
        assertEquals(List.of(B + 2), ids(okList("/api/mdm/cause_dept/v1/query_son_dept_by_ids", req(Map.of("ids", List.of(B + 2, unit))))));
        JSONArray detail = okList("/api/mdm/cause_dept/v1/query_dept_list_detail", req(Map.of("id", unit)));
        assertEquals(List.of(unit, B + 2), ids(detail).stream().sorted().toList());
        assertNotNull(ok(post("/api/mdm/cause_dept/v1/query_cause_dept_mapping", req(Map.of()))));
    }

    @Test
    void adminQueries() {
        dept(B + 3, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S3");
        dept(B + 2, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S2");
        jdbc.update("UPDATE mdm_cause_dept SET sort = 5 WHERE id = ?", B + 2);
        // the tree: roots at level 0, children in sort order
        JSONArray tree = okList("/mdm/cause_dept/v1/query_dept_list?deptStatus=2", null);
        JSONObject mine = tree.stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("id") == root).findFirst().orElseThrow();
        JSONObject u = mine.getJSONArray("children").getJSONObject(0);
        assertEquals(List.of(B + 3, B + 2), ids(u.getJSONArray("children")));
        assertEquals(List.of(unit), ids(okList("/mdm/cause_dept/v1/query_cause_dept_list_all", Map.of("code", "C" + unit))));
        assertEquals(List.of(unit), ids(okList("/mdm/cause_dept/v1/query_has_perim_cause_dept_list", Map.of("name", "U" + B))));
        insert("mdm_salesman", Map.of("id", B + 7, "name", "业" + B, "mdm_cause_dept_id", B + 2, "status", "2", "is_delete", 0));
        JSONArray salesmen = okList("/mdm/cause_dept/v1/query_salesman_by_cause_dept", Map.of("id", unit));
        assertEquals(List.of(B + 7), ids(salesmen));
        assertEquals(unit, salesmen.getJSONObject(0).getLongValue("businessDeptId"));
    }

    @Test
    void exportDepartments() throws Exception {
        dept(B + 2, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S" + B);
        byte[] xlsx = rest.postForObject("/stubs/excel/export?handler=causeDeptExportHandler",
                Map.of("jsonData", Map.of("id", unit, "pageNum", 1, "pageSize", 50), "tableName", "mdm_cause_dept"), byte[].class);
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals(2, sheet.getLastRowNum());
            StringBuilder text = new StringBuilder();
            sheet.forEach(r -> r.forEach(c -> text.append(c.toString()).append('|')));
            assertTrue(text.toString().contains("S" + B), text.toString());
        }
    }

    @Test
    void dataPermissionPickersAndScopes() {
        dept(B + 2, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S" + B);
        Map<String, Object> search = Map.of("pageIndex", 1, "pageSize", 10,
                "searchCondition", List.of(Map.of("columnName", "id", "searchValue", unit + "," + (B + 2))));
        JSONObject units = okObj("/mdm/cause_dept/v1/query_page?type=1", search);
        assertEquals(unit, units.getJSONArray("records").getJSONObject(0).getLongValue("id"));
        assertEquals("U" + B, units.getJSONArray("records").getJSONObject(0).getString("value"));
        JSONObject subs = okObj("/mdm/cause_dept/v1/query_page_v2?type=2", search);
        assertEquals(List.of(B + 2), ids(subs.getJSONArray("records")));
        assertEquals(1, subs.getIntValue("totalNum"));

        insert("mdm_user", Map.of("id", B + 8, "name", "员" + B, "dd_user_code", "dd" + B, "is_delete", 0));
        insert("mdm_salesman", Map.of("id", B + 7, "name", "业" + B, "oa_dingding_code", "dd" + B, "mdm_cause_dept_id", B + 2, "status", "2", "is_delete", 0));
        JSONObject sub = okObj("/mdm/cause_dept/v1/query_sub_dept_by_employee_ids", List.of(B + 8)).getJSONObject("sourceDataMap");
        assertEquals("S" + B, sub.getJSONArray(String.valueOf(B + 8)).getJSONObject(0).getString("value"));
        JSONObject units2 = okObj("/mdm/cause_dept/v1/query_dept_by_employee_ids", List.of(B + 8)).getJSONObject("sourceDataMap");
        assertEquals("C" + unit, units2.getJSONArray(String.valueOf(B + 8)).getJSONObject(0).getString("code"));
    }

    @Test
    void reSortOldData() {
        dept(B + 3, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S3");
        dept(B + 2, unit, 2, "2", 0, 1, "R" + B + "/U" + B + "/S2");
        jdbc.update("UPDATE mdm_cause_dept SET sort = 40 + id - ? WHERE parent_id = ?", B, unit);
        ok(post("/mdm/cause_dept/v1/process_old_data", null));
        assertEquals(List.of(1, 2), jdbc.queryForList("SELECT sort FROM mdm_cause_dept WHERE parent_id = ? ORDER BY sort", Integer.class, unit));
    }

    static List<Long> ids(JSONArray list) {
        return list.stream().map(o -> ((JSONObject) o).getLong("id")).toList();
    }
}
