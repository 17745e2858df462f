/*
 * Runs around methods annotated with MdmSensitiveColumn, lets them finish, then masks the named
 * columns inside the returned object before handing it back. A PageResult with list data, or an
 * ApiResponse whose content is a list or a single object, has each element masked through
 * handleVO, which finds declared fields by reflection via getField. An ApiResponse whose content
 * is a PageResponse of JSONObject records is masked by map key instead. Columns listed in
 * middle4Num go through StringUtil.desensitizationMiddle4Num and columns in name go through
 * StringUtil.desensitizationName.
 */
package com.valsalin.mdm.service.annotation.aspect;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.service.annotation.MdmSensitiveColumn;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.mdm.service.util.StringUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class MdmSensitiveColumnAspect {


    @Pointcut("@annotation(com.valsalin.mdm.service.annotation.MdmSensitiveColumn)")
    public void pointCut() {
    }

    /**
     * Masking happens only after proceed returns, so the advised method works on unmasked data.
     * The returned objects are changed in place and the same instance is returned.
     */
    @Around("pointCut()  && @annotation(sensitiveColumn)")
    public Object around(ProceedingJoinPoint joinPoint, MdmSensitiveColumn sensitiveColumn) throws Throwable {
        Object retVal = joinPoint.proceed();
        if (retVal instanceof PageResult) {
            PageResult pageResult = (PageResult) retVal;
            Object data = pageResult.getData();
            // Only list data is masked; any other data in a PageResult is returned unchanged.
            if (data instanceof List) {
                List<Object> records = (List<Object>) data;
                for (Object record : records) {
                    handleVO(sensitiveColumn, record);
                }
            }
        }

        if (retVal instanceof ApiResponse) {
            ApiResponse apiResponse = (ApiResponse) retVal;
            // JSONObject records are looked up by the exact column key with no snake-to-camel
            // fallback. A key missing from a record yields null and is skipped.
            if (apiResponse.getContent() instanceof PageResponse) {
                PageResponse<JSONObject> content = (PageResponse<JSONObject>) apiResponse.getContent();
                List<JSONObject> records = content.getRecords();
                for (JSONObject record : records) {
                    for (String columnName : sensitiveColumn.middle4Num()) {
                        Object o = record.get(columnName);
                        if (o != null) {
                            record.put(columnName, StringUtil.desensitizationMiddle4Num(o.toString()));
                        }
                    }

                    for (String columnName : sensitiveColumn.name()) {
                        Object o = record.get(columnName);
                        if (o != null) {
                            record.put(columnName, StringUtil.desensitizationName(o.toString()));
                        }
                    }
                }
            } else if (apiResponse.getContent() instanceof List) {
                List<Object> records = (List<Object>) apiResponse.getContent();
                for (Object record : records) {
                    handleVO(sensitiveColumn, record);
                }
            } else {
                Object record = apiResponse.getContent();
                handleVO(sensitiveColumn, record);
            }
        }
        return retVal;
    }

    /**
     * Blank entries are skipped, which covers the annotation's default single empty string.
     * Non-null values are replaced by the masked form of their toString(). Field.set stores a
     * String, so it throws IllegalArgumentException if the named field cannot hold one.
     */
    private static void handleVO(MdmSensitiveColumn sensitiveColumn, Object record) throws IllegalAccessException {
        for (String middle4NumItem : sensitiveColumn.middle4Num()) {
            if (StringUtils.isBlank(middle4NumItem)) {
                continue;
            }
            Field field = getField(record, middle4NumItem);
            if (field == null) {
                continue;
            }
            field.setAccessible(true);
            Object target = field.get(record);
            if (target != null) {
                field.set(record, StringUtil.desensitizationMiddle4Num(field.get(record).toString()));
            }
        }
        for (String nameItem : sensitiveColumn.name()) {
            if (StringUtils.isBlank(nameItem)) {
                continue;
            }
            Field field = getField(record, nameItem);
            if (field == null) {
                continue;
            }
            field.setAccessible(true);
            Object target = field.get(record);
            if (target != null) {
                field.set(record, StringUtil.desensitizationName(field.get(record).toString()));
            }
        }
    }

    /**
     * Looks the name up among the record class's own declared fields, which excludes inherited
     * ones. It first tries the name as given, then the name converted by StringUtil.snakeToCamel.
     * It returns null when neither is found. With a null record, both lookups throw inside their
     * try blocks and are swallowed, so null is returned.
     */
    private static Field getField(Object record, String middle4NumItem) {
        Field field = null;
        try {
            field = record.getClass().getDeclaredField(middle4NumItem);
        } catch (Exception e) {
            try {
                field = record.getClass().getDeclaredField(StringUtil.snakeToCamel(middle4NumItem));
            } catch (Exception ignored) {
            }
        }
        return field;
    }

    private boolean isDTOType(Object obj) {
        if (obj == null) {
            return false;
        }
        String fullClassName = obj.getClass().getName();
        // 获取包名部分
        String packageName = fullClassName.substring(0, fullClassName.lastIndexOf('.'));
        return packageName.startsWith("com.valsalin.mdm.model.dto");
    }

    private static void handleAsterisk(MdmSensitiveColumn sensitiveColumn, Object arg) {
        for (String fieldName : sensitiveColumn.ignoreAsterisk()) {
            try {
                Field field = arg.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                String fieldValue = (String) field.get(arg);
                if (fieldValue != null && fieldValue.contains("*")) {
                    field.set(arg, null);
                }
            } catch (Exception e) {
                // Ignore reflection exceptions, just skip the field if it doesn't meet our criteria
            }
        }
    }

}
