/*
 * Maps four attribute input kinds to integer codes and display texts, with a reverse lookup from
 * text to code.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

@Getter
public enum AttributesTypeEnums {


    DROP(0,"下拉单选"),

    TEXT(1,"文本输入"),
    TIME(2,"时间选择"),
    MORE_DROP(3,"下拉多选"),


    ;
    private String desc;
    private Integer code;

    AttributesTypeEnums(final Integer code, final String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches the text exactly and case-sensitively; a null or unknown text yields null, while
     * TIME's text yields 2.
     */
    public static Integer getCodeByDesc(String desc) {
        for (AttributesTypeEnums c : values()) {
            if (c.getDesc().equals(desc)) {
                return c.getCode();
            }
        }
        return null;
    }

}
