/*
 * Enumerates four profit calculation modes by integer code, with a lookup from code to mode.
 */
package com.valsalin.mdm.service.enums.address;

import lombok.Getter;

/**
 * @description: 盈利规则枚举
 */
public enum EarningsRuleEnum {

    RETAIL_PRICE(0, "零售价模式"),
    SUPPLY_PRICE(1, "供货价模式"),
    COMMISSION_RATE(2, "佣金比例模式"),
    CONFIG_SUPPLY_PRICE(3, "配置供货价模式");

    @Getter
    private Integer code;
    private String desc;

    EarningsRuleEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }



    /**
     * Calls equals on the argument, so code must not be null; 2 yields COMMISSION_RATE and an
     * unknown code such as 5 yields null.
     */
    public static EarningsRuleEnum getCalRule(Integer code) {
        for (EarningsRuleEnum jobTypeEnum : EarningsRuleEnum.values()) {
            if (code.equals(jobTypeEnum.getCode())) {
                return jobTypeEnum;
            }
        }
        return null;
    }

}
