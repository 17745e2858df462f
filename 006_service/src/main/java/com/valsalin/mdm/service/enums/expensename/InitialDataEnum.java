/*
 * Lists the four starting expense-name entries (receivable/payable goods payment and delivery
 * service fee), each pairing a string code "1" to "4" with its display name.
 */
package com.valsalin.mdm.service.enums.expensename;

public enum InitialDataEnum {

    //初始化费用名称数据
    RECEIVABLE_PAYMENT("1", "应收货款"),
    RECEIVABLE_DELIVERY_SERVICE_FEE("2", "应收配送服务费"),
    PAYABLE_PAYMENT("3", "应付货款"),
    PAYABLE_DELIVERY_SERVICE_FEE("4", "应付配送服务费"),
    /**
     * The lone semicolon ends the constant list, so constants can be added above it without
     * editing this line.
     */
    ;

    private final String code;
    private final String desc;

    InitialDataEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
