/*
 * Saves cube report configs through the admin endpoint, then reads them back as a page and by id.
 * Every report code starts with this instance's random prefix, so the LIKE filters in cleanUp and
 * in the checks select only its own rows. Rejections here come back in the answer's desc field
 * rather than in message.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Cube report configs saved, listed and read by the admin screen. */
class CubeReportTest extends BaseWebTest {

    private final String code = "CUBE" + ThreadLocalRandom.current().nextLong(1L << 40);

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM mdm_cube_config WHERE report_code LIKE ?", code + "%");
    }

    @Test
    void saveListAndRead() {
        // A save without an id inserts a row and returns the new id in content. The same endpoint
        // given an id updates that row and records the login user's name as the updater.
        Long id = post("/mdm/cube_report/v1/save_cube_config", Map.of("reportCode", code + "A", "reportName", "销售看板")).getLong("content");
        post("/mdm/cube_report/v1/save_cube_config", Map.of("reportCode", code + "B", "reportName", "库存看板"));
        assertEquals("000", post("/mdm/cube_report/v1/save_cube_config",
                Map.of("id", id, "reportCode", code + "A", "reportName", "销售日报", "reportDesc", "按日")).getString("code"));
        assertEquals("测试员", jdbc.queryForObject("SELECT update_user_name FROM mdm_cube_config WHERE id = ?", String.class, id));

        JSONObject page = post("/mdm/cube_report/v1/query_cube_config_list",
                Map.of("reportCode", code, "pageNum", 1, "pageSize", 1)).getJSONObject("content");
        // The code filter matches both A and B through the shared prefix; total counts both rows,
        // while a page size of 1 returns only one record.
        assertEquals(2, page.getLongValue("total"));
        assertEquals(1, page.getJSONArray("records").size());

        JSONObject one = post("/mdm/cube_report/v1/query_cube_config_by_id", Map.of("id", id)).getJSONObject("content");
        assertEquals(id, one.getLong("id"));
        assertEquals(List.of(code + "A", "销售日报", "按日"), List.of(one.getString("reportCode"), one.getString("reportName"), one.getString("reportDesc")));
    }

    @Test
    void saveAndReadRules() {
        assertEquals("报表编码不能为空！", post("/mdm/cube_report/v1/save_cube_config", Map.of("reportName", "x")).getString("desc"));
        // Neither of these two calls has a name. The one with id -1 fails the name check, while
        // the one with the largest long id fails the lookup of the existing record, so which check
        // fires depends on the id given.
        assertEquals("报表名称不能为空！", post("/mdm/cube_report/v1/save_cube_config", Map.of("id", -1, "reportCode", code)).getString("desc"));
        assertEquals("当前记录已不存在，请刷新页面！", post("/mdm/cube_report/v1/save_cube_config", Map.of("id", Long.MAX_VALUE, "reportCode", code)).getString("desc"));
        assertEquals("入参id不能为空！", post("/mdm/cube_report/v1/query_cube_config_by_id", Map.of()).getString("desc"));
        // None of the rejected saves left a row behind.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_cube_config WHERE report_code LIKE ?", Integer.class, code + "%"));
    }
}
