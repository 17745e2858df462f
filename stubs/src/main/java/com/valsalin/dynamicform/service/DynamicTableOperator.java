/*
 * Stand-in for the dynamic-form engine's service com.valsalin.dynamicform.service.DynamicTableOperator (not to be
 * had): the grid query of a QueryDynamicFormDataRequest as parameterised SQL on the named table, without the rows
 * marked deleted. Rows come back keyed by column name; dates as "yyyy-MM-dd HH:mm:ss".
 */
package com.valsalin.dynamicform.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.ConditionRelation;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@RequiredArgsConstructor
public class DynamicTableOperator {

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final JdbcTemplate jdbcTemplate;

    /** Whether a table has the is_delete column, by table name. */
    private final Map<String, Boolean> softDeleted = new ConcurrentHashMap<>();

    public Long selectCount(QueryDynamicFormDataRequest request) {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + identifier(request.getTableName()) + where(request, args);
        return jdbcTemplate.queryForObject(sql, Long.class, args.toArray());
    }

    public PageResponse<JSONObject> selectGridDynamicTableData(QueryDynamicFormDataRequest request) {
        CommonSearchRequest search = request.getJsonData();
        long total = selectCount(request);
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(identifier(request.getTableName()))
                .append(where(request, args)).append(" ORDER BY id DESC");
        Integer pageIndex = search == null ? null : search.getPageIndex();
        Integer pageSize = search == null ? null : search.getPageSize();
        if (pageIndex != null && pageSize != null && pageSize > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(pageSize);
            args.add((long) (Math.max(pageIndex, 1) - 1) * pageSize);
        }
        List<JSONObject> records = jdbcTemplate.queryForList(sql.toString(), args.toArray()).stream().map(row -> {
            JSONObject record = new JSONObject(true);
            row.forEach((column, value) -> record.put(column, value instanceof Date date ? DateUtil.formatDateTime(date)
                    : value instanceof LocalDateTime time ? LocalDateTimeUtil.formatNormal(time) : value));
            return record;
        }).collect(Collectors.toList());
        long size = pageSize == null ? total : pageSize;
        int pages = size == 0 ? 0 : (int) ((total + size - 1) / size);
        return new PageResponse<>(records, total, pages, size, pageIndex == null ? 1 : pageIndex);
    }

    /**
     * The WHERE clause of the conditions with non-blank values, their values going to args; rows marked deleted
     * (is_delete = 1) are left out of tables that have the column.
     */
    private String where(QueryDynamicFormDataRequest request, List<Object> args) {
        String conditions = conditions(request.getJsonData(), args);
        if (softDeleted.computeIfAbsent(request.getTableName(), table -> jdbcTemplate.queryForObject("SELECT COUNT(*) FROM "
                + "information_schema.columns WHERE table_schema = DATABASE() AND table_name = ? AND column_name = 'is_delete'",
                Integer.class, table) > 0)) {
            conditions = "is_delete = 0" + (conditions.isEmpty() ? "" : " AND (" + conditions + ")");
        }
        return conditions.isEmpty() ? "" : " WHERE " + conditions;
    }

    /** The conditions with non-blank values joined by their relations; their values go to args. */
    private static String conditions(CommonSearchRequest search, List<Object> args) {
        StringBuilder where = new StringBuilder();
        if (search == null || search.getSearchCondition() == null) {
            return "";
        }
        for (SearchCondition condition : search.getSearchCondition()) {
            String value = condition.getSearchValue();
            if (StringUtils.isBlank(value)) {
                continue;
            }
            String column = identifier(condition.getColumnName());
            if (where.length() > 0) {
                where.append(condition.getPreConditionRelation() == ConditionRelation.OR ? " OR " : " AND ");
            }
            switch (condition.getSearchType() == null ? SearchType.EQUALS : condition.getSearchType()) {
                case LIKE -> {
                    where.append(column).append(" LIKE ?");
                    args.add("%" + value + "%");
                }
                case IN -> {
                    List<String> values = Arrays.stream(value.split(",")).map(String::trim).toList();
                    where.append(column).append(" IN (").append(String.join(",", values.stream().map(v -> "?").toList()))
                            .append(")");
                    args.addAll(values);
                }
                default -> {
                    where.append(column).append(" = ?");
                    args.add(value);
                }
            }
        }
        return where.toString();
    }

    private static String identifier(String name) {
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("不合法的表名或列名: " + name);
        }
        return "`" + name + "`";
    }
}
