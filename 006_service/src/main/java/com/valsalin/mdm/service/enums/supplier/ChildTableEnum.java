/*
 * Numbers the supplier child tables 1 to 5: contacts, payment details, shipping addresses,
 * qualifications and brands, each with a display name.
 */
package com.valsalin.mdm.service.enums.supplier;

public enum ChildTableEnum {

    ONE(1,"联系人"),
    TWO(2,"收款信息"),
    THREE(3,"发货地址"),
    FOUR(4,"资质信息"),
    FIVE(5,"品牌"),
    ;

    private final Integer code;

    private final String desc;

    ChildTableEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
