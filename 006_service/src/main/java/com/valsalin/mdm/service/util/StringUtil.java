package com.valsalin.mdm.service.util;

import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具: 十六进制编码(hash 列)、脱敏(tomin 列)、逗号串与命名转换。
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Two lower-case hex digits per byte, e.g. the bytes of "138" give "313338".
     */
    public static String bytesToHexString(byte[] bytes) {
        return HexUtil.encodeHexStr(bytes);
    }

    /**
     * Whether value is one of the comma-separated items (items trimmed); a null list contains nothing.
     */
    public static boolean containInCommaStr(String commaStr, String value) {
        return commaStr != null && Arrays.stream(commaStr.split(",")).anyMatch(s -> s.trim().equals(value));
    }

    /**
     * Mobile number masking: first 3 and last 4 kept, e.g. "13812345678" gives "138****5678". Text of 7 characters or
     * fewer gets its middle 4 masked instead; blank text is returned as it is.
     */
    public static String desensitization(String phone) {
        if (StringUtils.isBlank(phone) || phone.length() <= 7) {
            return desensitizationMiddle4Num(phone);
        }
        return StrUtil.hide(phone, 3, phone.length() - 4);
    }

    /**
     * Fixed-line or mobile number masking: its middle 4 characters, e.g. "13812345678" gives "138****5678".
     */
    public static String telephoneDesensitization(String phone) {
        return desensitizationMiddle4Num(phone);
    }

    /**
     * The 4 characters in the middle replaced by '*', e.g. "13812345678" gives "138****5678"; text of 4 characters or
     * fewer is masked whole. Blank text is returned as it is.
     */
    public static String desensitizationMiddle4Num(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        int start = Math.max(0, (str.length() - 4) / 2);
        return StrUtil.hide(str, start, Math.min(str.length(), start + 4));
    }

    /**
     * Name masking: first character kept, the rest '*', e.g. "张三丰" gives "张**"; blank text is returned as it is.
     */
    public static String desensitizationName(String name) {
        if (StringUtils.isBlank(name) || name.length() == 1) {
            return name;
        }
        return StrUtil.hide(name, 1, name.length());
    }

    /**
     * snake_case to camelCase, e.g. "hash_phone" gives "hashPhone".
     */
    public static String snakeToCamel(String str) {
        return StrUtil.toCamelCase(str);
    }
}
