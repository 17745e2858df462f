/*
 * Runs financial closure periods through saving, opening and closing, listing and deleting on the
 * admin paths. Every date uses this instance's random year from 3000 to 8999, so its rows are
 * found by the year prefix of closure_date_start. save records each returned id so that cleanUp
 * can remove the matching log rows. The tests show that enabling a period moves it to status 2 and
 * pushes the period enabled before it to 3, and that periods may not overlap.
 */
package com.valsalin.mdm.basic;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.mdm.BaseWebTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Financial closure periods saved, opened/closed, listed and deleted by the admin screen. */
class FinancialClosurePeriodTest extends BaseWebTest {

    /**
     * Ids of periods saved successfully, filled by save; a rejected save has no content and adds
     * nothing.
     */
    private final List<Long> saved = new ArrayList<>();

    private final String year = String.valueOf(ThreadLocalRandom.current().nextInt(3000, 9000));

    @AfterEach
    void cleanUp() {
        saved.forEach(id -> jdbc.update("DELETE FROM mdm_log WHERE operate_table_name = 'mdm_financial_closure_period' AND operate_data_id = ?", id));
        // Log rows go first, one query per recorded id; the periods are then removed by the year
        // prefix.
        jdbc.update("DELETE FROM mdm_financial_closure_period WHERE closure_date_start LIKE ?", year + "%");
    }

    private JSONObject save(String start, String end) {
        JSONObject answer = post("/mdm/financial_closure_period/v1/save_financial_closure_period",
                Map.of("closureDateStart", year + start, "closureDateEnd", year + end, "status", "1"));
        if (answer.getLong("content") != null) {
            saved.add(answer.getLong("content"));
        }
        return answer;
    }

    private String status(Long id) {
        return jdbc.queryForObject("SELECT status FROM mdm_financial_closure_period WHERE id = ?", String.class, id);
    }

    @Test
    void maintainAndQuery() {
        Long first = save("-01-01", "-01-31").getLong("content");
        Long second = save("-02-01", "-02-01").getLong("content");
        // A one-day period is accepted: start and end may be the same date.
        assertEquals(year + "-02-01", jdbc.queryForObject("SELECT closure_date_end FROM mdm_financial_closure_period WHERE id = ?", String.class, second));

        String update = "/mdm/financial_closure_period/v1/update_financial_closure_period?operateType=";
        assertEquals("000", post(update + "enable", Map.of("id", first)).getString("code"));
        assertEquals("000", post(update + "enable", Map.of("id", second)).getString("code"));
        // Enabling second after first leaves only second at status 2, and first has moved to 3;
        // the list filtered on status 2 then holds second alone.
        assertEquals(List.of("3", "2"), List.of(status(first), status(second)));
        List<Long> open = post("/mdm/financial_closure_period/v1/query_financial_closure_period_list", Map.of("status", "2"))
                .getJSONArray("content").toJavaList(JSONObject.class).stream().map(p -> p.getLong("id")).toList();
        assertEquals(List.of(second), open);
        // Disabling moves second from 2 to 3.
        assertEquals("000", post(update + "disable", Map.of("id", second)).getString("code"));
        assertEquals("3", status(second));

        Long third = save("-03-01", "-03-31").getLong("content");
        String delete = "/mdm/financial_closure_period/v1/delete_financial_closure_period";
        // third is at status 1 and first at 3. The batch with both is refused as a whole, while
        // third alone is deleted outright, leaving a count of 2 for the year.
        assertTrue(post(delete, Map.of("ids", List.of(third, first))).getString("message").contains("才可以删除"));
        assertEquals("000", post(delete, Map.of("ids", List.of(third))).getString("code"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_financial_closure_period WHERE closure_date_start LIKE ?", Integer.class, year + "%"));
    }

    @Test
    void overlapAndDateRules() {
        Long own = save("-05-10", "-05-20").getLong("content");
        // Sharing the end day 05-20 counts as an overlap, so both bounds of a range are included.
        assertTrue(save("-05-20", "-05-25").getString("message").contains("封账日期重叠"));
        // An end date before the start date is refused.
        assertTrue(save("-06-10", "-06-01").getString("message").contains("请选择有效的时间"));
        // Disabling an id that has no row is refused as not found.
        assertTrue(post("/mdm/financial_closure_period/v1/update_financial_closure_period?operateType=disable", Map.of("id", -1))
                .getString("message").contains("财务封账期不存在"));
        // a saved period may be re-saved with dates that still intersect its own stored range
        assertEquals("000", post("/mdm/financial_closure_period/v1/save_financial_closure_period",
                Map.of("id", own, "closureDateStart", year + "-05-12", "closureDateEnd", year + "-05-22", "status", "1")).getString("code"));
        // The re-save updated the row in place, so the year still holds one row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mdm_financial_closure_period WHERE closure_date_start LIKE ?", Integer.class, year + "%"));
    }
}
