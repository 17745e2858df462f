/*
 * String codes with BANK_CARD as "1"; AccountEnum.BANK_CARD uses "3", so the two code sets are not
 * interchangeable.
 */
package com.valsalin.mdm.service.enums.supplier;

import lombok.Getter;

/**
 * 供应商收款类型(receive_payment_type: 1银行卡 2支付宝)
 */
@Getter
public enum ReceivePaymentTypeEnum {

    BANK_CARD("1", "银行卡"),

    ALIPAY("2", "支付宝");

    private final String code;

    private final String desc;

    ReceivePaymentTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
