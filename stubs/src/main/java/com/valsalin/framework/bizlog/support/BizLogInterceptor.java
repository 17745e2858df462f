/*
 * Stand-in for the maker's framework change log (not to be had): a MyBatis interceptor that, for entities carrying
 * @BizLogTable, adds a business-log row per insert (when isInsertEnabled) and, on updateById, one row per
 * @BizLogField field (not excluded or ignored) whose non-null new value differs from the stored one. A field marked
 * isMasterTableIdField makes the rows count against that master row and table ("子表…"). Encrypted columns are
 * compared plain; SelectorLogValueParser turns codes into labels from parserParams such as "{1:'启用','on':'开'}".
 */
package com.valsalin.framework.bizlog.support;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import com.valsalin.framework.jdbc.mybatis.crypt.EnDecryptInterceptor;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.springframework.jdbc.core.JdbcTemplate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class BizLogInterceptor implements Interceptor {

    private static final Pattern SELECTOR_ENTRY = Pattern.compile("['\"]?([^'\":,{}\\s]+)['\"]?\\s*:\\s*'([^']*)'");

    private static final Map<Class<?>, Optional<Field>> MASTER_FIELD = new ConcurrentHashMap<>();

    private final JdbcTemplate jdbcTemplate;

    private final EnDecryptInterceptor enDecryptInterceptor;

    public BizLogInterceptor(JdbcTemplate jdbcTemplate, EnDecryptInterceptor enDecryptInterceptor) {
        this.jdbcTemplate = jdbcTemplate;
        this.enDecryptInterceptor = enDecryptInterceptor;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MappedStatement statement = (MappedStatement) invocation.getArgs()[0];
        Object parameter = invocation.getArgs()[1];
        List<Map<String, Object>> rows = new ArrayList<>();
        BizLogTable logTable = null;
        if (statement.getSqlCommandType() == SqlCommandType.UPDATE && statement.getId().endsWith(".updateById")
                && parameter instanceof Map<?, ?> map && map.containsKey("et") && map.get("et") != null
                && (logTable = map.get("et").getClass().getAnnotation(BizLogTable.class)) != null) {
            changes(map.get("et"), logTable, rows);
        }
        Object result = invocation.proceed();
        if (statement.getSqlCommandType() == SqlCommandType.INSERT && parameter != null
                && (logTable = parameter.getClass().getAnnotation(BizLogTable.class)) != null && logTable.isInsertEnabled()) {
            TableInfo info = TableInfoHelper.getTableInfo(parameter.getClass());
            rows.add(row(parameter, null, info, logTable, "INSERT", "新增"));
        }
        for (Map<String, Object> row : rows) {
            BizLogRecorder.record(logTable.logTableName(), row);
        }
        return result;
    }

    private void changes(Object entity, BizLogTable logTable, List<Map<String, Object>> rows) {
        TableInfo info = TableInfoHelper.getTableInfo(entity.getClass());
        Object id = ReflectUtil.getFieldValue(entity, info.getKeyProperty());
        List<Map<String, Object>> found = jdbcTemplate.queryForList(
                "SELECT * FROM " + info.getTableName() + " WHERE " + info.getKeyColumn() + " = ?", id);
        Map<String, Object> stored = found.isEmpty() ? Map.of() : found.get(0);
        for (TableFieldInfo fieldInfo : info.getFieldList()) {
            Field field = fieldInfo.getField();
            BizLogField logField = field.getAnnotation(BizLogField.class);
            Object newValue = ReflectUtil.getFieldValue(entity, field);
            if (logField == null || logField.isExclude() || logField.isIgnore() || newValue == null) {
                continue;
            }
            Object oldValue = stored.get(fieldInfo.getColumn());
            if (oldValue != null && field.isAnnotationPresent(EnDecryptField.class)) {
                oldValue = enDecryptInterceptor.decrypt(oldValue.toString());
            }
            String before = Convert.toStr(Convert.convert(field.getType(), oldValue, oldValue));
            String after = Convert.toStr(newValue);
            if (Objects.equals(before, after)) {
                continue;
            }
            Map<String, Object> row = row(entity, stored, info, logTable, "UPDATE", "修改");
            row.put("operate_column_name", fieldInfo.getColumn());
            row.put("operate_column_desc", logField.fieldDesc());
            row.put("before_update_value", before);
            row.put("before_update_value_desc", label(logField, before));
            row.put("after_update_value", after);
            row.put("after_update_value_desc", label(logField, after));
            rows.add(row);
        }
    }

    /** a row against the entity's own table ("主表…") or, when it names its master, against the master ("子表…") */
    private Map<String, Object> row(Object entity, Map<String, Object> stored, TableInfo info, BizLogTable logTable,
                                    String code, String action) {
        Field master = MASTER_FIELD.computeIfAbsent(entity.getClass(), type -> Arrays.stream(ReflectUtil.getFields(type))
                .filter(f -> f.isAnnotationPresent(BizLogField.class) && f.getAnnotation(BizLogField.class).isMasterTableIdField())
                .findFirst()).orElse(null);
        if (master == null) {
            return BizLogRecorder.row(ReflectUtil.getFieldValue(entity, info.getKeyProperty()), code, "主表" + action,
                    info.getTableName(), logTable.operateTableDesc());
        }
        Object masterId = ReflectUtil.getFieldValue(entity, master);
        if (masterId == null && stored != null) {
            masterId = info.getFieldList().stream().filter(f -> f.getField().equals(master)).findFirst()
                    .map(f -> stored.get(f.getColumn())).orElse(null);
        }
        return BizLogRecorder.row(masterId, code, "子表" + action, master.getAnnotation(BizLogField.class).masterTablleName(),
                logTable.operateTableDesc());
    }

    private static String label(BizLogField logField, String value) {
        if (value == null || !"SelectorLogValueParser".equals(logField.logValueParser())) {
            return value;
        }
        Matcher matcher = SELECTOR_ENTRY.matcher(logField.parserParams());
        while (matcher.find()) {
            if (matcher.group(1).equals(value)) {
                return matcher.group(2);
            }
        }
        return value;
    }
}
