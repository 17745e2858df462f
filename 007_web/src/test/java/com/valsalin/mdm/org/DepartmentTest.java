/*
 * Exercises the organisation department endpoints and the scheduled department sync job. root()
 * inserts department B before each test as a top-level row with status "0", level 1 and DingTalk
 * id "dd"+B. The maintenance tests show that "0" is the enabled status and "1" the disabled one.
 * The sync tests put departments into the stub data store, choose a source with syncFrom, run
 * mdmSyncDepartmentJob and read the result back by dingding_oa_dept_id, which also holds FeiShu's
 * open department id.
 */
package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valsalin.stubs.data.StubDataStore.DING_TALK_DEPARTMENTS;
import static com.valsalin.stubs.data.StubDataStore.FEI_SHU_DEPARTMENTS;
import static org.junit.jupiter.api.Assertions.*;

/** Organisation departments: maintenance, admin queries and the scheduled sync from DingTalk/FeiShu. */
class DepartmentTest extends OrgTest {

    static final String P = "/mdm/department/v1/";

    @BeforeEach
    void root() {
        insert("mdm_department", Map.of("id", B, "parent_id", 0L, "level", 1, "name", "P" + B, "code", "P" + B,
                "status", "0", "show_order", 1, "dingding_oa_dept_id", "dd" + B, "is_delete", 0));
    }

    Map<String, Object> byDingTalkId(Object ddId) {
        // The column is a string, so numeric DingTalk ids are converted with String.valueOf before
        // the lookup.
        return jdbc.queryForMap("SELECT * FROM mdm_department WHERE dingding_oa_dept_id = ?", String.valueOf(ddId));
    }

    @Test
    void maintainDepartments() {
        Map<String, Object> dto = new HashMap<>(Map.of("name", "N" + B, "thirdPlatformCode", "TN" + B, "parentId", B, "parentLevel", 1, "status", "0"));
        ok(post(P + "save_department", dto));
        // The save endpoint returns no id, so the new row is found by its name.
        long id = (Long) one("SELECT id FROM mdm_department WHERE name = ?", "N" + B);
        cleanup("mdm_department", "id", id);
        // The level is parentLevel + 1, which gives 2.
        assertEquals(2, row("mdm_department", id).get("level"));
        assertTrue(((String) row("mdm_department", id).get("code")).startsWith("BM"));
        assertEquals("部门名称已存在！", error(P + "save_department", Map.of("name", "N" + B, "thirdPlatformCode", "TM" + B, "parentId", B, "parentLevel", 1)));
        assertEquals("部门第三方编码已存在！", error(P + "save_department", Map.of("name", "M" + B, "thirdPlatformCode", "TN" + B, "parentId", B, "parentLevel", 1)));
        dto.putAll(Map.of("id", id, "name", "O" + B));
        ok(post(P + "save_department", dto));
        assertEquals("O" + B, row("mdm_department", id).get("name"));

        insert("mdm_user", Map.of("id", B + 9, "name", "员" + B, "mdm_department_id", String.valueOf(id), "status", "0", "is_delete", 0));
        Map<String, Object> ids = Map.of("ids", List.of(id));
        assertEquals("O" + B + "部门及子部门下有在职员工,不允许停用！", error(P + "update_status_department?operateType=disable", ids));
        assertEquals("O" + B + "部门非停用状态！", error(P + "delete_department", ids));
        // Moving the employee to status '1' lifts the block on disabling.
        jdbc.update("UPDATE mdm_user SET status = '1' WHERE id = ?", B + 9);
        ok(post(P + "update_status_department?operateType=disable", ids));
        assertEquals("1", row("mdm_department", id).get("status"));
        jdbc.update("UPDATE mdm_department SET status = '1' WHERE id = ?", B);
        // With the parent B disabled, enabling its child is refused.
        assertEquals("O" + B + "的父部门为停用状态，请启用父部门！", error(P + "update_status_department?operateType=enable", ids));
        ok(post(P + "delete_department", ids));
        assertFalse(live("mdm_department", id));
        // a top-level department, with no parent row, can be enabled
        ok(post(P + "update_status_department?operateType=enable", Map.of("ids", List.of(B))));
        assertEquals("0", row("mdm_department", B).get("status"));
    }

    @Test
    void adminQueries() {
        insert("mdm_department", Map.of("id", B + 1, "parent_id", B, "level", 2, "name", "C" + B, "status", "0", "show_order", 1, "is_delete", 0));
        insert("mdm_user", Map.of("id", B + 9, "name", "员" + B, "mdm_department_id", String.valueOf(B + 1), "status", "0", "is_delete", 0));
        assertEquals("P" + B, okObj(P + "query_department_detail", Map.of("id", B)).getString("name"));
        assertEquals(List.of(B + 1), ids(okList(P + "query_department", Map.of("name", "C" + B))));
        JSONObject mine = okList(P + "query_department", Map.of()).stream().map(o -> (JSONObject) o)
                .filter(o -> o.getLongValue("id") == B).findFirst().orElseThrow();
        assertEquals(List.of(B + 1), ids(mine.getJSONArray("children")));
        Map<Long, Integer> counts = new HashMap<>();
        okList(P + "query_department_detail_list", Map.of("id", B)).forEach(o -> counts.put(((JSONObject) o).getLong("id"), ((JSONObject) o).getInteger("onJobPersonCount")));
        // B also counts one active employee, so a parent's count includes employees of its
        // children.
        assertEquals(Map.of(B, 1, B + 1, 1), counts);
        assertEquals(List.of(B + 1), ids(okObj(P + "query_department_list", Map.of("oaDingdingDeptId", "dd" + B)).getJSONArray("children")));
    }

    @Test
    void syncFromDingTalk() throws Exception {
        long top = B + 10, child = B + 11;
        stubData.add(DING_TALK_DEPARTMENTS, Map.of("departId", top, "name", "钉A" + B, "parentDepartId", 1L));
        stubData.add(DING_TALK_DEPARTMENTS, Map.of("departId", child, "name", "钉B" + B, "parentDepartId", top));
        // Removes every stub department whose departId lies in the same hundred as B.
        after(() -> stubData.remove(DING_TALK_DEPARTMENTS, r -> r.getLongValue("departId") / 100 == B / 100));
        // The synced rows get ids the test cannot know, so they are cleaned up by DingTalk id.
        cleanup("mdm_department", "dingding_oa_dept_id", String.valueOf(top));
        cleanup("mdm_department", "dingding_oa_dept_id", String.valueOf(child));
        syncFrom("DingTalk");

        runOk("mdmSyncDepartmentJob", null);
        Map<String, Object> a = byDingTalkId(top), b = byDingTalkId(child);
        // The top department keeps the upstream parent id 1 as its parent_id, gets level 2 and is
        // enabled.
        assertEquals(List.of(1L, 2, "0"), List.of(a.get("parent_id"), a.get("level"), a.get("status")));
        // The child's parent_id is the MDM id of the top row, not the upstream id, and its level
        // is one deeper.
        assertEquals(List.of(a.get("id"), 3, "钉B" + B), List.of(b.get("parent_id"), b.get("level"), b.get("name")));

        // renamed and moved upstream: updated in place
        stubData.update(DING_TALK_DEPARTMENTS, r -> r.getLongValue("departId") == child, r -> r.fluentPut("name", "钉C" + B).fluentPut("parentDepartId", 1L));
        runOk("mdmSyncDepartmentJob", null);
        b = byDingTalkId(child);
        assertEquals(List.of(1L, 2, "钉C" + B), List.of(b.get("parent_id"), b.get("level"), b.get("name")));

        // closed upstream: disabled when closing is switched on
        stubData.remove(DING_TALK_DEPARTMENTS, r -> r.getLongValue("departId") == child);
        runOk("mdmSyncDepartmentJob", null);
        // With the setting off, a department that is missing upstream stays enabled.
        assertEquals("0", byDingTalkId(child).get("status"));
        syncConfig.setSyncMdmClosedStatus(true);
        // The setting is restored after the test so other tests see the default.
        after(() -> syncConfig.setSyncMdmClosedStatus(false));
        runOk("mdmSyncDepartmentJob", null);
        // Only the removed child is disabled; the top department, still present upstream, stays
        // enabled.
        assertEquals(List.of("1", "0"), List.of(byDingTalkId(child).get("status"), byDingTalkId(top).get("status")));
    }

    @Test
    void syncFromFeiShuAndTheLock() throws Exception {
        stubData.add(FEI_SHU_DEPARTMENTS, Map.of("openDepartId", "od" + B, "departId", "fs" + B, "parentDepartId", "0", "name", "飞" + B, "showOrder", 1));
        after(() -> stubData.remove(FEI_SHU_DEPARTMENTS, r -> ("od" + B).equals(r.getString("openDepartId"))));
        cleanup("mdm_department", "dingding_oa_dept_id", "od" + B);
        syncFrom("FeiShu");
        runOk("mdmSyncDepartmentJob", null);
        Map<String, Object> made = byDingTalkId("od" + B);
        // FeiShu's open department id is stored as both the DingTalk id column and the third-party
        // code, and a parent of "0" gives level 2.
        assertEquals(List.of("飞" + B, "od" + B, 2), List.of(made.get("name"), made.get("third_platform_code"), made.get("level")));
        assertLocked("mdm:sync:department", "mdmSyncDepartmentJob");
    }
}
