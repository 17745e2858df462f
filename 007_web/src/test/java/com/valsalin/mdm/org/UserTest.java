/*
 * Runs the employee endpoints and the employee sync jobs end to end, then checks the results in
 * the database and in the stub stores. Before each test, two departments keyed on B are inserted
 * and a phone number unique to the test is derived. makeUser creates an employee through save_user
 * and registers it for deletion at once. Each test then checks the mdm_user row, the matching
 * record in the ACCOUNTS stub and the exact refusal messages. The sync tests seed the third-party
 * stub collections, switch the sync on through syncFrom, run the job by handler name and read back
 * the rows it wrote.
 */
package com.valsalin.mdm.org;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.service.config.AppConfig;
import com.xxl.job.core.context.XxlJobContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valsalin.stubs.data.StubDataStore.*;
import static org.junit.jupiter.api.Assertions.*;

/** Employees: queries for other services, maintenance, admin queries, the DingTalk sync and the FineReport sync. */
class UserTest extends OrgTest {

    /**
     * U prefixes the admin employee endpoints. FINE is the schema prefix put before the report
     * tables' names in syncToFineReport.
     */
    static final String U = "/mdm/user/v1/", FINE = "valsalin_finedb.";
    /**
     * roles() changes the salesman role names here for syncToFineReport, and the old values are
     * put back through after.
     */
    @Autowired
    AppConfig appConfig;
    /**
     * Set anew for each test in departments(), so every test uses its own number.
     */
    String phone;

    /** Departments P (B, DingTalk id B) and Q (B+1) below it, both enabled. */
    @BeforeEach
    void departments() {
        // B is a multiple of 100 in [1e11, 9e11), so B / 100 has ten digits, and mod 1e9 keeps the
        // last nine. Those nine digits, padded and put after "13", make an eleven-digit number.
        // Example: B = 123456789000 gives 1234567890, then 234567890, then "13234567890".
        phone = String.format("13%09d", (B / 100) % 1_000_000_000L);
        // P is a top-level department. Its dingding_oa_dept_id is B as text, which lets the stub
        // department and user with departId B map onto it. Status "0" is the state the
        // change_dept_list checks accept.
        insert("mdm_department", Map.of("id", B, "parent_id", 0L, "level", 1, "name", "P" + B, "status", "0", "dingding_oa_dept_id", String.valueOf(B), "is_delete", 0));
        // Q sits under P. It is the second department for the moves, the default-department check
        // and the sub-department query.
        insert("mdm_department", Map.of("id", B + 1, "parent_id", B, "level", 2, "name", "Q" + B, "status", "0", "is_delete", 0));
        // Accounts are matched two ways. employeeId / 100 == B / 100 catches employee ids B to
        // B+99, such as B+9 in reSaveHistory. The phone-as-userName test catches accounts that the
        // sync jobs made.
        after(() -> stubData.remove(ACCOUNTS, r -> r.getLongValue("employeeId") / 100 == B / 100 || phone.equals(r.getString("userName"))));
    }

    Map<String, Object> user(long id) {
        return row("mdm_user", id);
    }

    /**
     * employeeId.equals compares against a Long, so the argument must be a boxed Long for a match.
     * A long argument is autoboxed. A database id must also come back as Long. With no match the
     * result is null.
     */
    JSONObject account(Object employeeId) {
        return stubData.list(ACCOUNTS).stream().filter(r -> employeeId.equals(r.getLong("employeeId"))).findFirst().orElse(null);
    }

    /** Deletes the users after the test, and first their log lines (ids are counted per table: another table's rows reuse them). */
    void users(String column, Object value) {
        cleanup("mdm_user", column, value);
        // The subquery reads mdm_user, so it only finds log lines while the user rows still exist.
        after(() -> jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_user' AND operate_data_id IN (SELECT id FROM mdm_user WHERE "
                + column + " = ?)", value));
    }

    long makeUser() {
        // isAccount 1 makes the save also create an account in the ACCOUNTS stub, which
        // account(...) reads later.
        JSONObject made = okObj(U + "save_user", Map.of("name", "员" + B, "phone", phone, "thirdPlatformCode", "TU" + B, "mdmDepartmentId", String.valueOf(B), "isAccount", 1,
                "sex", "1", "isLeader", 0));
        // Deletion is registered before any assertion, so a failed check still leaves no user
        // behind.
        users("id", made.getLongValue("id"));
        assertNotNull(made.getString("userName"));
        return made.getLongValue("id");
    }

    @Test
    void maintainEmployees() {
        long id = makeUser();
        // Registered in case the duplicate below is saved after all, so its row does not outlive
        // the test.
        users("third_platform_code", "TW" + B);
        // The second save reuses the phone under another third-platform code and must be refused.
        assertEquals("员工手机号已存在", error(U + "save_user", Map.of("name", "重" + B, "phone", phone, "thirdPlatformCode", "TW" + B,
                "mdmDepartmentId", String.valueOf(B), "isAccount", 1, "sex", "1", "isLeader", 0)));
        Map<String, Object> saved = user(id);
        // tomin_phone keeps the first three and the last four digits around four stars. For
        // example, "13234567890" becomes "132****7890".
        assertEquals(List.of("0", phone.substring(0, 3) + "****" + phone.substring(7)), List.of(saved.get("status"), saved.get("tomin_phone")));
        // The phone column does not hold the plain number. The API queries in queries() and
        // reSaveHistory still answer the plain number.
        assertNotEquals(phone, saved.get("phone"));
        assertTrue(((String) saved.get("code")).startsWith("YG"));
        assertEquals(String.valueOf(B), account(id).getString("departmentId"));

        // A mutable copy, so the default department can be added to the same request below.
        Map<String, Object> edit = new HashMap<>(Map.of("id", id, "name", "改" + B, "phone", phone, "thirdPlatformCode", "TU" + B, "mdmDepartmentId", String.valueOf(B),
                "sex", "1", "isLeader", 0));
        ok(post(U + "save_user", edit));
        assertEquals(List.of("改" + B, "改" + B), List.of(user(id).get("name"), account(id).getString("name")));
        edit.put("defaultDepartmentId", B + 1);
        // Q is not the employee's department (P), so naming it as the default is refused.
        assertEquals("默认部门不是该员工的所属部门!", error(U + "save_user", edit));

        // B+2 was never inserted, so the department lookup fails.
        assertEquals("查无此部门", error(U + "change_dept_list", Map.of("ids", List.of(id), "mdmDepartmentId", String.valueOf(B + 2))));
        // The move must update both the row and the stub account, as the next line checks.
        ok(post(U + "change_dept_list", Map.of("ids", List.of(id), "mdmDepartmentId", String.valueOf(B + 1))));
        assertEquals(List.of(String.valueOf(B + 1), String.valueOf(B + 1)), List.of(user(id).get("mdm_department_id"), account(id).getString("departmentId")));

        Map<String, Object> ids = Map.of("ids", List.of(id));
        // The message starts with the employee's current name.
        assertEquals("改" + B + "员工状态为在职,不允许删除!！", error(U + "delete_user_list", ids));
        ok(post(U + "resign_status_user_list?operateType=true", ids));
        // P is disabled only after the resignation. The next two refusals then come from different
        // checks: the disabled target P, and the employee's status when moving to the
        // still-enabled Q.
        jdbc.update("UPDATE mdm_department SET status = '1' WHERE id = ?", B);
        assertEquals(List.of("1", 1), List.of(user(id).get("status"), account(id).getIntValue("status")));
        assertEquals("部门非启用状态", error(U + "change_dept_list", Map.of("ids", List.of(id), "mdmDepartmentId", String.valueOf(B))));
        assertEquals("改" + B + "员工非在职状态", error(U + "change_dept_list", Map.of("ids", List.of(id), "mdmDepartmentId", String.valueOf(B + 1))));
        // Deletion is still refused while an account exists. The account is dropped from the stub
        // first, and only then does deletion succeed.
        assertEquals("改" + B + "请先更改账号归属！", error(U + "delete_user_list", ids));
        stubData.remove(ACCOUNTS, r -> r.getLongValue("employeeId") == id);
        ok(post(U + "delete_user_list", ids));
        // live() counts only rows with is_delete = 0, so this shows the row was marked deleted.
        assertFalse(live("mdm_user", id));
    }

    @Test
    void queries() {
        long id = makeUser();
        // Written straight to the table, so the account is not touched. The employee now sits in
        // Q, a sub-department of P.
        jdbc.update("UPDATE mdm_user SET dd_user_id = ?, mdm_department_id = ? WHERE id = ?", "u" + B, String.valueOf(B + 1), id);
        String api = "/api/mdm/user/v1/";
        assertEquals(phone, okList(api + "query_detail_list", req(Map.of("ids", List.of(id)))).getJSONObject(0).getString("phone"));
        assertEquals("员" + B, okObj(api + "query_detail", req(Map.of("id", id))).getString("name"));
        assertEquals(id, okObj(api + "query_detail", req(Map.of("phone", phone))).getLongValue("id"));
        assertEquals(id, okObj(api + "get_by_dd_user_id?ddUserId=u" + B, null).getLongValue("id"));
        // No employee was ever created with id B+5.
        assertEquals("此员工不存在！", error(api + "query_detail", req(Map.of("id", B + 5))));
        // employees of a department and its sub-departments
        assertEquals(1, okObj(U + "query_page", Map.of("tableName", "mdm_user", "jsonData", Map.of("pageIndex", 1, "pageSize", 10, "searchCondition",
                List.of(Map.of("columnName", "mdm_department_id", "searchValue", String.valueOf(B), "searchType", "IN"))))).getJSONArray("records").size());
        // The filter names P, yet the record found is the employee in Q, whose department name is
        // Q's.
        JSONObject page = okObj(U + "query_page_user_dto", Map.of("pageNum", 1, "pageSize", 10, "mdmDepartmentId", String.valueOf(B)));
        assertEquals("Q" + B, page.getJSONArray("records").getJSONObject(0).getString("mdmDepartmentName"));
        assertEquals(List.of(id), ids(okList(U + "query_list", Map.of("name", "员" + B))));
    }

    void dingTalkUser(String name) {
        // Removing first means repeated calls leave exactly one stub user u+B.
        stubData.remove(DING_TALK_USERS, r -> ("u" + B).equals(r.getString("userId")));
        // departIds holds B, which matches P's dingding_oa_dept_id.
        stubData.add(DING_TALK_USERS, Map.of("userId", "u" + B, "name", name, "mobile", phone, "jobNumber", "J" + B, "departIds", List.of(B)));
    }

    @Test
    void syncFromDingTalk() throws Exception {
        // The stub department repeats P's external id B, under parent id 1.
        stubData.add(DING_TALK_DEPARTMENTS, Map.of("departId", B, "name", "P" + B, "parentDepartId", 1L));
        dingTalkUser("钉" + B);
        after(() -> stubData.remove(DING_TALK_DEPARTMENTS, r -> r.getLongValue("departId") == B));
        after(() -> stubData.remove(DING_TALK_USERS, r -> ("u" + B).equals(r.getString("userId"))));
        // The job assigns the id, so clean-up goes by dd_user_id.
        users("dd_user_id", "u" + B);
        syncFrom("DingTalk");

        runOk("mdmSyncUserJob", null);
        Map<String, Object> made = jdbc.queryForMap("SELECT * FROM mdm_user WHERE dd_user_id = ?", "u" + B);
        // The stub mobile lands in dd_user_code, the jobNumber lands in third_platform_code, and
        // the department is P, found through its external id.
        assertEquals(List.of("钉" + B, phone, String.valueOf(B), "0", "J" + B),
                List.of(made.get("name"), made.get("dd_user_code"), made.get("mdm_department_id"), made.get("status"), made.get("third_platform_code")));
        assertEquals(phone, account(made.get("id")).getString("userName"));

        // the admin's "sync now" runs in the background and updates the same employee
        dingTalkUser("新" + B);
        // The request returns before the sync finishes. The loop polls up to 100 times, 100 ms
        // apart (about 10 s), and the assertion after it fails if the name never changed.
        ok(post("/mdm/user_sync/v1/async_to_sync_department_user", null));
        for (int i = 0; i < 100 && !("新" + B).equals(user((Long) made.get("id")).get("name")); i++) {
            Thread.sleep(100);
        }
        assertEquals("新" + B, user((Long) made.get("id")).get("name"));
        // A count of 1 shows the second sync updated the existing row instead of inserting
        // another. COUNT(*) comes back as Long here, hence 1L.
        assertEquals(1L, one("SELECT COUNT(*) FROM mdm_user WHERE dd_user_id = ?", "u" + B));

        // A foreign holder is put into the lock hash, and the same handler then fails.
        assertLocked("mdm:sync:user", "mdmSyncUserJob");
    }

    @Test
    void syncFromFeiShu() throws Exception {
        // P's external id is replaced with the open department id, so the stub user's department
        // "od"+B maps to P.
        jdbc.update("UPDATE mdm_department SET dingding_oa_dept_id = ? WHERE id = ?", "od" + B, B);
        stubData.add(FEI_SHU_DEPARTMENTS, Map.of("openDepartId", "od" + B, "departId", "fs" + B, "parentDepartId", "0", "name", "P" + B));
        stubData.add(FEI_SHU_USERS, Map.of("openId", "ou" + B, "name", "飞" + B, "mobile", phone, "jobNumber", "J" + B, "departIds", List.of("od" + B)));
        after(() -> stubData.remove(FEI_SHU_DEPARTMENTS, r -> ("od" + B).equals(r.getString("openDepartId"))));
        after(() -> stubData.remove(FEI_SHU_USERS, r -> ("ou" + B).equals(r.getString("openId"))));
        // The openId is stored in dd_user_id, as the query below expects.
        users("dd_user_id", "ou" + B);
        syncFrom("FeiShu");
        runOk("mdmSyncUserJob", null);
        Map<String, Object> made = jdbc.queryForMap("SELECT * FROM mdm_user WHERE dd_user_id = ?", "ou" + B);
        assertEquals(List.of("飞" + B, phone, String.valueOf(B)), List.of(made.get("name"), made.get("dd_user_code"), made.get("mdm_department_id")));
    }

    @Test
    void syncToFineReport() throws Exception {
        long id = makeUser();
        // dd_user_code becomes the USERNAME of the report user looked up below.
        jdbc.update("UPDATE mdm_user SET dd_user_code = ? WHERE id = ?", "dd" + B, id);
        String role = "R" + B, fineRole = "F" + B, other = "D" + B;
        insert("valsalin_sys.sys_role_info", Map.of("id", B, "user_role_name", role));
        insert("valsalin_sys.sys_user", Map.of("id", B, "employee_id", id));
        jdbc.update("INSERT INTO valsalin_sys.sys_user_role_relation (sys_role_info_id, sys_user_info_id) VALUES (?, ?)", B, B);
        cleanup("valsalin_sys.sys_user_role_relation", "sys_role_info_id", B);
        insert(FINE + "FINE_CUSTOM_ROLE", Map.of("id", fineRole, "NAME", fineRole));
        insert(FINE + "FINE_CUSTOM_ROLE", Map.of("id", other, "NAME", other));
        cleanup(FINE + "FINE_USER", "USERNAME", "dd" + B);
        cleanup(FINE + "FINE_USER_ROLE_MIDDLE", "ROLEID", fineRole);
        cleanup(FINE + "FINE_USER_ROLE_MIDDLE", "ROLEID", other);
        // the salesman role R of the system centre becomes FineReport role F; the normal role has no holders
        String[] old = {appConfig.getSuperSalesmanRoleName(), appConfig.getNormalSalesmanRoleName(), appConfig.getFineSuperSalesmanRoleName(), appConfig.getFineNormalSalesmanRoleName()};
        // The super salesman role R maps to report role F. The normal role "none"+B has no holders
        // and maps to D.
        roles(role, "none" + B, fineRole, other);
        after(() -> roles(old));

        runOk("mdmSyncFineUserJob", null);
        Map<String, Object> fine = jdbc.queryForMap("SELECT * FROM " + FINE + "FINE_USER WHERE USERNAME = ?", "dd" + B);
        String roles = "SELECT ROLEID FROM " + FINE + "FINE_USER_ROLE_MIDDLE WHERE USERID = ? ORDER BY ROLEID";
        assertEquals(List.of("员" + B, 1), List.of(fine.get("REALNAME"), fine.get("ENABLE")));
        // Only F is linked, because R's holder is the only salesman found.
        assertEquals(List.of(fineRole), jdbc.queryForList(roles, String.class, fine.get("ID")));

        // the job parameter names the employees and the role
        jdbc.update("UPDATE mdm_user SET name = ? WHERE id = ?", "改" + B, id);
        // The parameter names one dd code and role D. The user gets the new name, and D is added
        // next to F, which makes "D…" sort before "F…".
        runOk("mdmSyncDdUserToFineUserJob", "{\"ddCodeList\":[\"dd" + B + "\"],\"fineRoleName\":\"" + other + "\"}");
        assertEquals("改" + B, one("SELECT REALNAME FROM " + FINE + "FINE_USER WHERE ID = ?", fine.get("ID")));
        assertEquals(List.of(other, fineRole), jdbc.queryForList(roles, String.class, fine.get("ID")));
        // the role sync drops links of holders it no longer finds; a resigned employee's account is disabled
        jdbc.update("UPDATE mdm_user SET status = '1' WHERE id = ?", id);
        runOk("mdmSyncFineUserJob", null);
        // After the resignation the full run removes the D link and keeps F. ENABLE drops to 0.
        assertEquals(List.of(fineRole), jdbc.queryForList(roles, String.class, fine.get("ID")));
        assertEquals(0, one("SELECT ENABLE FROM " + FINE + "FINE_USER WHERE ID = ?", fine.get("ID")));
        // an unknown FineReport role stops the run
        assertEquals(XxlJobContext.HANDLE_CODE_FAIL, runJob("mdmSyncDdUserToFineUserJob", "{\"fineRoleName\":\"none" + B + "\"}").getHandleCode());
    }

    /**
     * Positional order: super salesman, normal salesman, report super role, report normal role.
     */
    void roles(String... names) {
        appConfig.setSuperSalesmanRoleName(names[0]);
        appConfig.setNormalSalesmanRoleName(names[1]);
        appConfig.setFineSuperSalesmanRoleName(names[2]);
        appConfig.setFineNormalSalesmanRoleName(names[3]);
    }

    @Test
    void reSaveHistory() {
        // Inserted with the plain phone, bypassing the save path. Its stub account, if any, is
        // caught by the employeeId / 100 test.
        insert("mdm_user", Map.of("id", B + 9, "name", "旧" + B, "phone", phone, "mdm_department_id", String.valueOf(B), "status", "0", "is_delete", 0));
        ok(post(U + "sync_user_history", null));
        // After the history re-save the stored phone no longer equals the plain number, but the
        // API still returns it.
        assertNotEquals(phone, user(B + 9).get("phone"));
        assertEquals(phone, okObj("/api/mdm/user/v1/query_detail", req(Map.of("id", B + 9))).getString("phone"));
    }
}
