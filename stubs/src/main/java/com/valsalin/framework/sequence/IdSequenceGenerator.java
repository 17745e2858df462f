/*
 * Stand-in for the maker's framework bean com.valsalin.framework.sequence.IdSequenceGenerator (not to be had): ids from
 * one Redis counter per table ("mdm:id:<table>"), seeded on first use from the table's MAX(id) so ids never repeat
 * after Redis loses its data. A class stands for its MyBatis-Plus table name.
 */
package com.valsalin.framework.sequence;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

public class IdSequenceGenerator {

    private final StringRedisTemplate redisTemplate;

    private final JdbcTemplate jdbcTemplate;

    public IdSequenceGenerator(StringRedisTemplate redisTemplate, JdbcTemplate jdbcTemplate) {
        this.redisTemplate = redisTemplate;
        this.jdbcTemplate = jdbcTemplate;
    }

    public Long generateId(Class<?> entityClass) {
        return generateId(tableName(entityClass));
    }

    public Long generateId(String tableName) {
        String key = "mdm:id:" + tableName;
        if (!Boolean.TRUE.equals(redisTemplate.hasKey(key))) {
            redisTemplate.opsForValue().setIfAbsent(key, String.valueOf(maxId(tableName)));
        }
        return redisTemplate.opsForValue().increment(key);
    }

    public static String tableName(Class<?> entityClass) {
        TableInfo info = TableInfoHelper.getTableInfo(entityClass);
        if (info != null) {
            return info.getTableName();
        }
        TableName annotation = entityClass.getAnnotation(TableName.class);
        return annotation != null ? annotation.value() : StringUtils.camelToUnderline(entityClass.getSimpleName());
    }

    private long maxId(String tableName) {
        try {
            Long max = jdbcTemplate.queryForObject("SELECT MAX(id) FROM " + tableName, Long.class);
            return max == null ? 0 : max;
        } catch (Exception e) {
            return 0;
        }
    }
}
