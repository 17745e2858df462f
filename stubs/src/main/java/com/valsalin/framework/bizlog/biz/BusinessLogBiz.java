/*
 * Stand-in for the maker's framework bean com.valsalin.framework.bizlog.biz.BusinessLogBiz (not to be had): pages the
 * rows of a business-log table, newest first, for a table and row when given.
 */
package com.valsalin.framework.bizlog.biz;

import com.valsalin.framework.bizlog.dto.BusinessLogDto;
import com.valsalin.framework.bizlog.vo.BusinessLogVO;
import com.valsalin.framework.model.PageResponse;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.ArrayList;
import java.util.List;

public class BusinessLogBiz {

    private final JdbcTemplate jdbcTemplate;

    public BusinessLogBiz(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public PageResponse<BusinessLogVO> queryBusinessLog(BusinessLogDto dto) {
        if (!dto.getLogTableName().matches("\\w+")) {
            throw new IllegalArgumentException("log table " + dto.getLogTableName());
        }
        StringBuilder where = new StringBuilder(" FROM " + dto.getLogTableName() + " WHERE is_delete = 0");
        List<Object> args = new ArrayList<>();
        if (dto.getTableName() != null) {
            where.append(" AND operate_table_name = ?");
            args.add(dto.getTableName());
        }
        if (dto.getDataId() != null) {
            where.append(" AND operate_data_id = ?");
            args.add(dto.getDataId());
        }
        Long total = jdbcTemplate.queryForObject("SELECT COUNT(*)" + where, Long.class, args.toArray());
        long size = dto.getPageSize();
        long current = dto.getPageIndex();
        args.add((current - 1) * size);
        args.add(size);
        List<BusinessLogVO> records = jdbcTemplate.query("SELECT *" + where + " ORDER BY id DESC LIMIT ?, ?",
                new BeanPropertyRowMapper<>(BusinessLogVO.class), args.toArray());
        return new PageResponse<>(records, total, (int) ((total + size - 1) / size), size, current);
    }
}
