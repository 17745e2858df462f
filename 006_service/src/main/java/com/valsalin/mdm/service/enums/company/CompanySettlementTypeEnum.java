/*
 * Maps branch-company settlement type codes "1" (supplying) and "2" (selling) to constants, and
 * getEnum turns any other code into ERROR rather than null.
 */
package com.valsalin.mdm.service.enums.company;

/**
 * @功能描述: 分公司结算类型
 */
public enum CompanySettlementTypeEnum {


    SUPPLY_COMPANY("1", "供货公司"),
    SALES_COMPANY("2", "销售公司"),
    ERROR("-1", "未知");

    private final String code;

    private final String desc;

    CompanySettlementTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static CompanySettlementTypeEnum getEnum(String code) {
        for (CompanySettlementTypeEnum em : values()) {
            // The call is made on each constant's code, so a null argument matches nothing and
            // falls through to ERROR.
            if (em.getCode().equals(code)) {
                return em;
            }
        }
        return ERROR;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
