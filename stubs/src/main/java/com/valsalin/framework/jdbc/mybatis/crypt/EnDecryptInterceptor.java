/*
 * Stand-in for the maker's framework column encryption (not to be had): a MyBatis interceptor for String fields marked
 * @EnDecryptField. While an entity's values are written by an INSERT or UPDATE statement they are encrypted
 * (AesUtil.encryptMysql under valsalin.security.encrypt.key) and then set back to plain; the same fields of mapped
 * results are decrypted (values that are not cipher text stay as they are). Parameters of queries are left alone: a
 * lookup by an encrypted column encrypts (or hashes) its value itself.
 */
package com.valsalin.framework.jdbc.mybatis.crypt;

import cn.hutool.core.util.ReflectUtil;
import com.valsalin.framework.model.anntation.EnDecryptField;
import com.valsalin.framework.util.AesUtil;
import org.apache.ibatis.executor.parameter.ParameterHandler;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Intercepts({
        @Signature(type = ParameterHandler.class, method = "setParameters", args = {PreparedStatement.class}),
        @Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class})})
public class EnDecryptInterceptor implements Interceptor {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final String encryptKey;

    public EnDecryptInterceptor(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (invocation.getTarget() instanceof ParameterHandler handler) {
            SqlCommandType type = ((MappedStatement) SystemMetaObject.forObject(handler).getValue("mappedStatement"))
                    .getSqlCommandType();
            List<Object[]> plain = new ArrayList<>();
            for (Object entity : type == SqlCommandType.INSERT || type == SqlCommandType.UPDATE
                    ? entities(handler.getParameterObject()) : List.of()) {
                for (Field field : fields(entity.getClass())) {
                    Object value = ReflectUtil.getFieldValue(entity, field);
                    if (value != null) {
                        plain.add(new Object[]{entity, field, value});
                        ReflectUtil.setFieldValue(entity, field, AesUtil.encryptMysql(value.toString(), encryptKey));
                    }
                }
            }
            try {
                return invocation.proceed();
            } finally {
                plain.forEach(p -> ReflectUtil.setFieldValue(p[0], (Field) p[1], p[2]));
            }
        }
        Object result = invocation.proceed();
        if (result instanceof List<?> list) {
            for (Object entity : list) {
                for (Field field : entity == null ? List.<Field>of() : fields(entity.getClass())) {
                    Object value = ReflectUtil.getFieldValue(entity, field);
                    if (value != null) {
                        ReflectUtil.setFieldValue(entity, field, decrypt(value.toString()));
                    }
                }
            }
        }
        return result;
    }

    /** The plain text of a stored value; a value that isn't cipher text is returned as it is. */
    public String decrypt(String value) {
        try {
            return AesUtil.decryptMysql(value, encryptKey);
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** the parameter itself, or the values of a parameter map and the elements of collections, that have marked fields */
    private static Collection<Object> entities(Object parameter) {
        Set<Object> found = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Object> candidates = new ArrayList<>();
        if (parameter instanceof Map<?, ?> map) {
            candidates.addAll(map.values());
        } else {
            candidates.add(parameter);
        }
        for (Object candidate : candidates) {
            if (candidate instanceof Collection<?> collection) {
                collection.forEach(found::add);
            } else if (candidate != null) {
                found.add(candidate);
            }
        }
        found.removeIf(entity -> entity == null || fields(entity.getClass()).isEmpty());
        return found;
    }

    private static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> Arrays.stream(ReflectUtil.getFields(t))
                .filter(f -> f.isAnnotationPresent(EnDecryptField.class) && f.getType() == String.class).toList());
    }
}
