/*
 * Single constant whose code is the String "3", so compare it with equals against string column
 * values, not as a number.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 公司账号收付款方式(mdm_company_account.account_method: 1微信 2支付宝 3银行卡)
 */
@Getter
public enum AccountEnum {

    BANK_CARD("3", "银行卡");

    private final String code;

    private final String desc;

    AccountEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
