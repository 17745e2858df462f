package com.valsalin.mdm.service.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.model.BaseDo;

import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * 对象属性复制与列名转换。
 */
public class BeanConvertUtil {

    private BeanConvertUtil() {
    }

    /**
     * Copies same-named properties (converting types where needed) into the target.
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtil.copyProperties(source, target);
    }

    /**
     * One new target per element; a null source gives an empty list.
     */
    public static <T> List<T> convertList(List<?> source, Class<T> targetClass) {
        return com.valsalin.framework.util.BeanConvertUtil.convertList(source, targetClass);
    }

    /**
     * Same page numbers and total, records converted.
     */
    public static <T> Page<T> convertPage(Page<?> source, Class<T> targetClass) {
        Page<T> page = new Page<>(source.getCurrent(), source.getSize(), source.getTotal());
        page.setRecords(convertList(source.getRecords(), targetClass));
        return page;
    }

    /**
     * Carries the BaseDo columns (id, delete flag, owner and creation audit, company and department) of a stored row
     * over to the row that replaces it; the update audit columns are stamped afterwards by the caller.
     */
    public static void copyUpdateBaseDo(BaseDo source, BaseDo target) {
        BeanUtils.copyProperties(source, target, BaseDo.class);
    }

    /**
     * Column name to map key: snake_case to camelCase, e.g. "shop_code" gives "shopCode".
     */
    public static String changeColumn(String columnName) {
        return StrUtil.toCamelCase(columnName);
    }

    /**
     * camelCase to snake_case, e.g. "numberOfPeople" gives "number_of_people"; null stays null.
     */
    public static String humpToLine(String str) {
        return StrUtil.toUnderlineCase(str);
    }
}
