/*
 * Lombok @Data value object holding one bank account of a company, linked through mdmCompanyId,
 * with its type, receive mode, currency mode, number, holder name, bank, flag fields and fund
 * types. Lombok generates getters, setters, equals, hashCode and toString from all the fields.
 * Most flags are Strings holding 0 or 1, but purchaseAccountFlag is an Integer.
 */
package com.valsalin.mdm.api.model.vo.company;

import lombok.Data;

import java.util.List;

/**
 * 公司对应的所有银行账户
 *
 */
@Data
public class CompanyAccountVO {


    /**
     * Identifier of this account record itself, separate from mdmCompanyId. As a boxed Long it can
     * be null.
     */
    private Long id;
    /**
     * 公司id
     */
    private Long mdmCompanyId;

    /**
     * 账户类型：【收款】、【付款】、【收款&付款】
     */
    private String accountType;

    /**
     * 收款类型:1-【线上】、2-【线下】、3-【线上&线下】
     */
    private String receiveType;

    /**
     * 收款方式:1-【人民币】、2-【美元】、3-【人民币&美元】
     */
    private String accountMethod;

    /**
     * 账号
     */
    private String account;

    /**
     * 户名
     */
    private String tominAccount;

    /**
     * 银行
     */
    private String bank;

    /**
     * 是否落采购账户(0.无，1.有)
     *
     */
    private Integer purchaseAccountFlag;

    /**
     * 是否默认:(0.无，1.有)
     */
    private String isDefault;

    /**
     * 是否启用全城币功能(0.无，1.有)
     */
    private String xencioEnbaleFlag;

    /**
     * 是否订阅全城币资金自动确收(0.无，1.有)
     */
    private String xencioFundAutoConfirmFlag;

    /**
     * 资金类型
     */
    private String xencioFundType;

    /**
     * 资金类型id集合
     */
    private List<String> xencioFundTypeList;
    /**
     * 资金类型名称集合
     */
    private List<String> xencioFundTypeNameList;

}
