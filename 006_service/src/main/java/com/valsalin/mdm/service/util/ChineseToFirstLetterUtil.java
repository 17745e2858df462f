package com.valsalin.mdm.service.util;

import cn.hutool.extra.pinyin.PinyinUtil;

/**
 * 汉字转拼音首字母(拼音引擎: pinyin4j)。
 */
public class ChineseToFirstLetterUtil {

    private ChineseToFirstLetterUtil() {
    }

    /**
     * Lower-case initial of each Chinese character; other characters are kept, e.g. "张三" gives "zs".
     */
    public static String ChineseToFirstLetter(String str) {
        return str == null ? null : PinyinUtil.getFirstLetter(str, "");
    }
}
