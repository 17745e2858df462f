/*
 * Expense name record with a tax code, an invoice item name and a tax rate.
 */
package com.valsalin.mdm.api.model.vo.expensename;

import lombok.Data;

/**
 * 费用名称
 */
@Data
public class ExpenseNameVO {

    private Long id;

    private String expenseCode;

    private String expenseName;

    private String receivePayment;

    private String taxCode;

    private String invoiceItemName;

    /**
     * Held as a String, not as a number.
     */
    private String taxRate;

    private String status;

    private String remark;
}
