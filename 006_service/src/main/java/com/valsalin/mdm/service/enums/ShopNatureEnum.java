/*
 * Maps five shop nature kinds to integer numbers and display texts, with three lookups that each
 * return null when nothing matches.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

import java.util.Arrays;

@Getter
public enum ShopNatureEnum {


    FX(1, "分销"),

    ZY(2, "自营"),

    KJ(3, "跨境"),
    DYY(4,"代运营"),

    JS(5,"寄售")
    ;

    private Integer no;

    private String desc;

    /**
     * Compares the unboxed number, so 3 returns KJ's text and 6 returns null.
     */
    public static String getDesc(int no) {
        for (ShopNatureEnum c : ShopNatureEnum.values()) {
            if (c.getNo().intValue() == no) {
                return c.desc;
            }
        }
        return null;
    }

    /**
     * The int argument is autoboxed before equals, so 2 matches ZY and an unknown number yields
     * null.
     */
    public static ShopNatureEnum getEnum(int no) {
        for (ShopNatureEnum em : ShopNatureEnum.values()) {
            if (em.getNo().equals(no)) {
                return em;
            }
        }
        return null;
    }

    /**
     * Ignores case and returns the first match in declaration order; a null desc matches nothing
     * and yields null.
     */
    public static ShopNatureEnum getByDesc(String desc) {
        return Arrays.stream(values()).filter(o -> o.getDesc().equalsIgnoreCase(desc)).findFirst().orElse(null);
    }

    ShopNatureEnum(final Integer no, final String desc) {
        this.no = no;
        this.desc = desc;
    }
}
