/*
 * Bank and branch record holding the interbank number, bank name and branch address as plain
 * strings.
 */
package com.valsalin.mdm.api.model.vo.bank;

import lombok.Data;

/**
 * 银行和支行
 */
@Data
public class MdmBankBranchVO {

    private Long id;

    /** 联行号 */
    private String account;

    /** 银行 */
    private String bank;

    /** 支行地址 */
    private String address;
}
