package com.valsalin.mdm.service.util;

import cn.hutool.core.bean.BeanUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 对象转 Map, 属性名转下划线键。
 */
public class CamelTransformUnderlineUtils {

    private CamelTransformUnderlineUtils() {
    }

    /**
     * One map per bean, keyed by the snake_case property names (null values kept), e.g. causeDeptName gives
     * cause_dept_name.
     */
    public static <T> List<Map<String, Object>> transferToUnderLineList(List<T> list) {
        return list.stream().map(bean -> BeanUtil.beanToMap(bean, true, false)).collect(Collectors.toList());
    }
}
