/*
 * Two constants for account_type, with String codes and no lookup from a code back to its
 * constant.
 */
package com.valsalin.mdm.service.enums.company;

import lombok.Getter;

/**
 * 公司账号类型(mdm_company_account.account_type): 收款 / 付款
 */
@Getter
public enum AccountTypeEnum {

    RECEIVE_ACCOUNT("1", "收款账号"),

    PAYMENT_ACCOUNT("2", "付款账号");

    private final String code;

    private final String desc;

    AccountTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
