/*
 * Stand-in for the maker's framework business-log writer (not to be had): the @LogAnnotation aspect keeps the rows
 * made during the outermost annotated call (nested calls join it) and writes them when it returns; rows made with no
 * annotated call open are written at once. Each row gets an id, the operator's audit columns and the client's
 * address and user agent.
 */
package com.valsalin.framework.bizlog.support;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Aspect
public class BizLogRecorder {

    public static final String DEFAULT_LOG_TABLE = "mdm_log";

    private static final ThreadLocal<Batch> OPEN = new ThreadLocal<>();

    private static BizLogRecorder instance;

    private final JdbcTemplate jdbcTemplate;

    private final IdSequenceGenerator idSequenceGenerator;

    private final BaseDaoInitialService baseDaoInitialService;

    private final BizOperatorService bizOperatorService;

    public BizLogRecorder(JdbcTemplate jdbcTemplate, IdSequenceGenerator idSequenceGenerator,
                          BaseDaoInitialService baseDaoInitialService, BizOperatorService bizOperatorService) {
        this.jdbcTemplate = jdbcTemplate;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.bizOperatorService = bizOperatorService;
        instance = this;
    }

    @Around("@annotation(com.valsalin.framework.bizlog.annotation.LogAnnotation)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        if (OPEN.get() != null) {
            return point.proceed();
        }
        Batch batch = batch();
        OPEN.set(batch);
        Object result;
        try {
            result = point.proceed();
        } finally {
            OPEN.remove();
        }
        write(batch);
        return result;
    }

    /** a row of the log table with its operation columns; the caller adds the value columns */
    public static Map<String, Object> row(Object dataId, String typeCode, String typeDesc, String tableName, String tableDesc) {
        Map<String, Object> row = new HashMap<>();
        row.put("operate_data_id", dataId);
        row.put("operate_type_code", typeCode);
        row.put("operate_type_desc", typeDesc);
        row.put("operate_table_name", tableName);
        row.put("operate_table_desc", tableDesc);
        return row;
    }

    public static void record(String logTable, Map<String, Object> row) {
        Batch batch = OPEN.get();
        if (batch != null) {
            batch.rows.add(new Row(logTable, row));
        } else {
            Batch single = instance.batch();
            single.rows.add(new Row(logTable, row));
            instance.write(single);
        }
    }

    private Batch batch() {
        Map<String, Object> client = new HashMap<>();
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attributes) {
            client.put("remote_addr", attributes.getRequest().getRemoteAddr());
            client.put("user_agent", StrUtil.sub(attributes.getRequest().getHeader("User-Agent"), 0, 255));
        }
        return new Batch(bizOperatorService.selectCurrentBizOperator(), client, new ArrayList<>());
    }

    private void write(Batch batch) {
        for (Row row : batch.rows) {
            BaseDo audit = new BaseDo();
            audit.setId(idSequenceGenerator.generateId(row.logTable));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(audit, batch.operator);
            Map<String, Object> columns = new LinkedHashMap<>(BeanUtil.beanToMap(audit, true, true));
            columns.putAll(batch.client);
            columns.putAll(row.columns);
            jdbcTemplate.update("INSERT INTO " + row.logTable + " (" + String.join(",", columns.keySet()) + ") VALUES ("
                    + String.join(",", Collections.nCopies(columns.size(), "?")) + ")", columns.values().toArray());
        }
    }

    private record Batch(BizOperatorInfo operator, Map<String, Object> client, List<Row> rows) {
    }

    private record Row(String logTable, Map<String, Object> columns) {
    }
}
