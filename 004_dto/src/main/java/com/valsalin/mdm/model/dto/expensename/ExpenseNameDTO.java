/*
 * Carries one expense name for validation and fastjson binding: Bean Validation requires the name,
 * receive/payment type and tax rate, and caps text lengths, while fastjson maps the fields to
 * snake_case keys.
 */
package com.valsalin.mdm.model.dto.expensename;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 费用名称
 * </p>
 */
@Data
public class ExpenseNameDTO {

    private Long id;

    @NotBlank(message = "请输入费用名称！")
    @Length(max = 20, message = "费用名称长度限制为20！")
    @JSONField(name = "expense_name")
    private String expenseName;

    @NotBlank(message = "请选择应收付类型！")
    @JSONField(name = "receive_payment")
    private String receivePayment;

    @Length(max = 150, message = "税收分类编码长度限制为150！")
    @JSONField(name = "tax_code")
    private String taxCode;

    @Length(max = 50, message = "发票项目名称长度限制为50！")
    @JSONField(name = "invoice_item_name")
    private String invoiceItemName;

    @NotBlank(message = "请选择税率！")
    @JSONField(name = "tax_rate")
    private String taxRate;

    /**
     * Without JSONField, remark keeps its Java name in JSON, and Length lets a null remark pass.
     */
    @Length(max = 255, message = "备注长度限制为255！")
    private String remark;
}
