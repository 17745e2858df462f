/*
 * Exercises the cause department endpoints: create, update, status changes, re-sort, import from
 * DingTalk department rows, the tree and list queries, Excel export and the /api queries offered
 * to other services. Before each test, tree() inserts a root and a cause department called unit
 * below it, both with status "2". dept() builds every seeded row from its id and path, and sub()
 * adds a third row below unit when a test needs a child. Rows created through the endpoints get an
 * id the test cannot know in advance, so they are registered for cleanup after they are created.
 */
package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Cause departments: queries for other services, maintenance, admin queries, export, re-sort. */
class CauseDeptTest extends OrgTest {

    static final String SAVE = "/mdm/cause_dept/v1/save_dept", STATUS = "/mdm/cause_dept/v1/update_status_dept", API = "/api/mdm/cause_dept/v1/";
    /**
     * Both fields are set again in tree() before each test.
     */
    long root, unit;

    /** A root and a cause department (unit) below it, both enabled. */
    @BeforeEach
    void tree() {
        // The root gets id B and the unit gets B+1; sub() later adds B+2.
        root = B;
        unit = B + 1;
        dept(root, 0L, 0, 0, null, "R" + B);
        dept(unit, root, 1, 1, 0, "R" + B + "/U" + B);
        jdbc.update("UPDATE mdm_cause_dept SET belong_cause_dept_id = id, belong_cause_dept_name = name WHERE id = ?", unit);
    }

    /**
     * The name is the last segment of the path: for example, "R"+B+"/U"+B gives "U"+B. The sort is
     * id - B + 1, so the root gets 1, unit gets 2 and B+2 gets 3.
     */
    void dept(long id, long parent, int level, int isCause, Integer causeLevel, String path) {
        // The values go into a HashMap because Map.of takes at most ten pairs and rejects null;
        // cause_dept_level is the eleventh value and is null for the root.
        Map<String, Object> row = new HashMap<>(Map.of("id", id, "parent_id", parent, "code", "C" + id, "name", path.substring(path.lastIndexOf('/') + 1),
                "status", "2", "third_platform_code", "T" + id, "level", level, "is_cause_dept", isCause, "dept_path", path, "sort", (int) (id - B) + 1));
        row.put("cause_dept_level", causeLevel);
        insert("mdm_cause_dept", row);
    }

    /** A department S (B+2) below the unit. */
    void sub() {
        dept(B + 2, unit, 2, 0, 1, "R" + B + "/U" + B + "/S" + B);
    }

    Map<String, Object> row(long id) {
        return row("mdm_cause_dept", id);
    }

    @Test
    void maintainDepartment() {
        // Wrapping a HashMap keeps the JSONObject mutable, so the fluentPut calls below can change
        // the same request body.
        JSONObject dto = new JSONObject(new HashMap<>(Map.of("parentId", unit, "name", "D" + B, "thirdPlatformCode", "TD" + B, "isCauseDept", 0,
                "lineLevelDeptList", List.of(Map.of("lineLevelDeptCode", "L" + B, "lineLevelDeptName", "线" + B)))));
        long id = okObj(SAVE, dto).getLongValue("id");
        cleanup("mdm_cause_dept", "id", id);
        cleanup("mdm_line_level_dept", "mdm_cause_dept_id", id);
        Map<String, Object> saved = row(id);
        // The new row starts with status "1" and level 2 (one below unit's level 1). It gets
        // cause_dept_level 1, sort 1 as unit's first child, a path extended from unit's path, and
        // unit as its cause department.
        assertEquals(List.of("1", 2, 1, 1, "R" + B + "/U" + B + "/D" + B, unit), List.of(saved.get("status"), saved.get("level"),
                saved.get("cause_dept_level"), saved.get("sort"), saved.get("dept_path"), saved.get("belong_cause_dept_id")));
        // Generated codes are "BM" followed by at least six digits.
        assertTrue(((String) saved.get("code")).matches("BM\\d{6,}"));
        assertEquals("L" + B, okList("/mdm/line_level_dept/v1/query_by_cause_dept_id", Map.of("mdmCauseDeptId", id)).getJSONObject(0).getString("lineLevelDeptCode"));
        // the same name or third-party code again is refused
        assertEquals("第三方平台编码不能重复！", error(SAVE, dto.fluentPut("lineLevelDeptList", List.of()).fluentPut("name", "X" + B)));
        // Now the third-party code is new and only the name "D"+B repeats under the same parent.
        assertEquals("同一上级部门下部门名称不能重复！", error(SAVE, dto.fluentPut("thirdPlatformCode", "TX" + B).fluentPut("name", "D" + B)));

        // When the update carries its own id, the row's existing third-party code is not counted
        // as a duplicate.
        dto.fluentPut("id", id).fluentPut("name", "E" + B).fluentPut("thirdPlatformCode", "TD" + B);
        assertEquals(1, okObj("/mdm/cause_dept/v1/update_dept", dto).getIntValue("total"));
        assertEquals("R" + B + "/U" + B + "/E" + B, row(id).get("dept_path"));
        // The update sends an empty line list, so the line-level row saved earlier is no longer
        // live.
        assertEquals(0L, one("SELECT COUNT(*) FROM mdm_line_level_dept WHERE mdm_cause_dept_id = ? AND is_delete = 0", id));

        ok(post(STATUS, Map.of("id", id, "deptStatus", "2")));
        assertEquals("2", row(id).get("status"));
        ok(post("/mdm/cause_dept/v1/sort_dept", List.of(Map.of("id", id, "sort", 9))));
        assertEquals(9, row(id).get("sort"));
        ok(post(STATUS, Map.of("id", id, "deptStatus", "3")));
        assertEquals("3", row(id).get("status"));
        // only a department never enabled may be deleted
        assertEquals("该部门不能删除", error(STATUS, Map.of("id", id, "deptStatus", "1")));
    }

    @Test
    void statusRules() {
        sub();
        // The enabled salesman sits on B+2, one level below unit, so the check for enabled
        // salesmen covers child departments as well.
        insert("mdm_salesman", Map.of("id", B + 7, "name", "业" + B, "mdm_cause_dept_id", B + 2, "status", "2", "is_delete", 0));
        assertEquals("该部门及子部门下有启用业务员", error(STATUS, Map.of("id", unit, "deptStatus", "3")));
        // Sets unit to '3' and B+2 to '1' in one statement.
        jdbc.update("UPDATE mdm_cause_dept SET status = IF(id = ?, '3', '1') WHERE id IN (?, ?)", unit, unit, B + 2);
        assertEquals("父部门状态为未启用/停用状态", error(STATUS, Map.of("id", B + 2, "deptStatus", "2")));
        assertEquals("父级部门停用/未启用状态无法创建部门", error(SAVE, Map.of("parentId", unit, "name", "X" + B, "thirdPlatformCode", "TX" + B, "isCauseDept", 0)));
        // B+2 has never been enabled, so asking for status "1" deletes it.
        ok(post(STATUS, Map.of("id", B + 2, "deptStatus", "1")));
        assertFalse(live("mdm_cause_dept", B + 2));
    }

    @Test
    void importFromDingTalk() {
        insert("mdm_department", Map.of("id", B + 5, "name", "钉" + B, "dingding_oa_dept_id", String.valueOf(B + 5), "is_delete", 0));
        // The imported row's id is unknown, so every row under unit is cleaned up.
        cleanup("mdm_cause_dept", "parent_id", unit);
        Map<String, Object> dto = Map.of("parentId", unit, "isCauseDept", 0, "causeDeptDingDings", List.of(Map.of("id", B + 5, "isCauseDept", 0)));
        ok(post("/mdm/cause_dept/v1/save_ding_ding_dept", dto));
        Map<String, Object> made = jdbc.queryForMap("SELECT * FROM mdm_cause_dept WHERE parent_id = ?", unit);
        // The name and DingTalk id are copied from the mdm_department row, and the new row starts
        // with cause_dept_level 1 and status "1".
        assertEquals(List.of("钉" + B, String.valueOf(B + 5), 1, "1"),
                List.of(made.get("name"), made.get("oa_dingding_dept_id"), made.get("cause_dept_level"), made.get("status")));
        assertEquals("钉" + B + "名称已重复！", error("/mdm/cause_dept/v1/save_ding_ding_dept", dto));
        // unit is a cause department, so importing a row marked isCauseDept 1 below it is refused.
        assertEquals("当前部门为事业部,不能再当前部门下再添加事业部", error("/mdm/cause_dept/v1/save_ding_ding_dept",
                Map.of("parentId", unit, "causeDeptDingDings", List.of(Map.of("id", B + 5, "isCauseDept", 1)))));
    }

    @Test
    void queriesForOtherServices() {
        sub();
        // The mapping row B maps department B+2 to unit.
        insert("mdm_cause_dept_mapping", Map.of("id", B, "dept_id", B + 2, "new_dept_id", unit, "status", "2", "is_delete", 0,
                "belong_cause_dept_name", "U" + B, "new_belong_cause_dept_name", "N" + B));
        assertEquals("U" + B, okObj(API + "query_dept_detail", req(Map.of("id", unit))).getString("name"));
        assertEquals(unit, okObj(API + "query_dept_detail_by_name", req(Map.of("name", "U" + B))).getLongValue("id"));
        assertEquals(unit, okObj(API + "query_cause_dept_by_third_code", req(Map.of("thirdPlatformCode", "T" + unit))).getLongValue("id"));
        // An unknown third-party code gives null content, not an error.
        assertNull(ok(post(API + "query_cause_dept_by_third_code", req(Map.of("thirdPlatformCode", "none" + B)))));
        assertEquals(List.of(unit), ids(okList(API + "query_cause_dept_list", req(Map.of("name", "U" + B)))));
        assertEquals(List.of(B + 2), ids(okList(API + "query_son_dept_list", req(Map.of("parentId", unit)))));
        assertEquals(List.of(B + 2), ids(okList(API + "query_dept_all_list", req(Map.of("parentId", unit)))));
        // Of the two ids sent, only B+2 comes back.
        assertEquals(List.of(B + 2), ids(okList(API + "query_son_dept_by_ids", req(Map.of("ids", List.of(B + 2, unit))))));
        // The ids are sorted because the order of the detail list is not fixed.
        assertEquals(List.of(unit, B + 2), ids(okList(API + "query_dept_list_detail", req(Map.of("id", unit)))).stream().sorted().toList());
        assertEquals(unit, okList(API + "query_cause_dept_mapping", req(Map.of("deptId", B + 2))).getJSONObject(0).getLongValue("newDeptId"));
        // the belong name list filters on the belong name
        assertEquals(List.of(B), ids(okList(API + "query_cause_dept_mapping", req(Map.of("belongCauseDeptNameList", List.of("U" + B))))));
    }

    @Test
    void adminQueries() {
        dept(B + 3, unit, 2, 0, 1, "R" + B + "/U" + B + "/S3");
        sub();
        jdbc.update("UPDATE mdm_cause_dept SET sort = 5 WHERE id = ?", B + 2);
        // the tree: roots at level 0, children in sort order
        JSONObject mine = okList("/mdm/cause_dept/v1/query_dept_list?deptStatus=2", null).stream().map(o -> (JSONObject) o)
                .filter(o -> o.getLongValue("id") == root).findFirst().orElseThrow();
        assertEquals(List.of(B + 3, B + 2), ids(mine.getJSONArray("children").getJSONObject(0).getJSONArray("children")));
        assertEquals(List.of(unit), ids(okList("/mdm/cause_dept/v1/query_cause_dept_list_all", Map.of("code", "C" + unit))));
        assertEquals(List.of(unit), ids(okList("/mdm/cause_dept/v1/query_has_perim_cause_dept_list", Map.of("name", "U" + B))));
        insert("mdm_salesman", Map.of("id", B + 7, "name", "业" + B, "mdm_cause_dept_id", B + 2, "status", "2", "is_delete", 0));
        JSONObject salesman = okList("/mdm/cause_dept/v1/query_salesman_by_cause_dept", Map.of("id", unit)).getJSONObject(0);
        // The salesman's department is B+2, and businessDeptId resolves to unit, the cause
        // department above it.
        assertEquals(List.of(B + 7, unit), List.of(salesman.getLong("id"), salesman.getLong("businessDeptId")));
    }

    @Test
    void exportDepartments() throws Exception {
        sub();
        Sheet sheet = exportSheet("causeDeptExportHandler",
                Map.of("jsonData", Map.of("id", unit), "tableName", "mdm_cause_dept"));
        // The last row index is zero-based, so the sheet has three rows.
        assertEquals(2, sheet.getLastRowNum());
        StringBuilder text = new StringBuilder();
        sheet.forEach(r -> r.forEach(c -> text.append(c).append('|')));
        assertTrue(text.toString().contains("|S" + B + "|"), text.toString());
    }

    @Test
    void reSortOldData() {
        dept(B + 3, unit, 2, 0, 1, "R" + B + "/U" + B + "/S3");
        sub();
        // Gives B+2 sort 42 and B+3 sort 43. After the old-data job, the same children are
        // numbered 1 and 2 in id order.
        jdbc.update("UPDATE mdm_cause_dept SET sort = 40 + id - ? WHERE parent_id = ?", B, unit);
        ok(post("/mdm/cause_dept/v1/process_old_data", null));
        assertEquals(List.of(1, 2), jdbc.queryForList("SELECT sort FROM mdm_cause_dept WHERE parent_id = ? ORDER BY id", Integer.class, unit));
    }
}
