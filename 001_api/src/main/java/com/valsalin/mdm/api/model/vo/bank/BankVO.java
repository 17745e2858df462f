/*
 * Bank entry carrying only an id and an Integer type code.
 */
package com.valsalin.mdm.api.model.vo.bank;

import lombok.Data;

/**
 * 银行
 */
@Data
public class BankVO {

    private Long id;

    /** 类型 */
    private Integer type;
}
