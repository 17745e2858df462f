/*
 * Lists ten supported languages, each with a locale-style code and an integer id, and resolves
 * inputs to one of them. Every lookup falls back to simplified Chinese instead of failing when
 * nothing matches.
 */
package com.valsalin.mdm.service.enums;

import cn.hutool.core.util.StrUtil;
import lombok.Getter;

import java.util.Locale;
import java.util.Objects;

/**
 * 语言类型
 */
@Getter
public enum LanguageEnum {
    LANGUAGE_ZH_CN("zh_CN", 0), // 简体中文
    LANGUAGE_EN("en", 1), //　英文
    LANGUAGE_FR("fr", 2), // 法语
    LANGUAGE_DE("de", 3), // 德语
    LANGUAGE_RU("ru", 4), // 俄语
    LANGUAGE_JA("ja", 5), // 日语
    LANGUAGE_EL("el", 6), // 希腊
    LANGUAGE_DA("da", 7), // 丹麦语
    LANGUAGE_AR("ar", 8), // 阿拉伯语
    LANGUAGE_ES("es", 9), // 西班牙语
    ;
    private String language;
    private Integer lang;

    /**
     * Matches case-insensitively and returns the enum's own spelling, so "ZH_cn" yields "zh_CN";
     * empty, null or unknown input such as "pt" yields "zh_CN".
     */
    public static String getLanguageType(String language) {
        if (StrUtil.isEmpty(language)) {
            return LANGUAGE_ZH_CN.getLanguage();
        }
        for (LanguageEnum value : LanguageEnum.values()) {
            if (value.language.equalsIgnoreCase(language)) {
                return value.language;
            }
        }
        return LANGUAGE_ZH_CN.getLanguage();
    }

    /**
     * Overloads the generated valueOf(String) with a lookup by integer id; 3 gives LANGUAGE_DE,
     * while an unknown id such as 42 gives LANGUAGE_ZH_CN.
     */
    public static LanguageEnum valueOf(int lang) {
        for (LanguageEnum value : LanguageEnum.values()) {
            if (value.getLang() == lang) {
                return value;
            }
        }
        return LANGUAGE_ZH_CN;
    }

    /**
     * Compares Locale.toString() exactly, so a locale printing as "zh_CN" or "en" matches, but
     * "en_US" does not and falls back to LANGUAGE_ZH_CN; a null locale throws
     * NullPointerException.
     */
    public static LanguageEnum valueOf(Locale locale) {
        for (LanguageEnum value : LanguageEnum.values()) {
            if (Objects.equals(value.language, locale.toString())) {
                return value;
            }
        }
        return LANGUAGE_ZH_CN;
    }

    LanguageEnum(final String language, final Integer lang) {
        this.language = language;
        this.lang = lang;
    }
}
