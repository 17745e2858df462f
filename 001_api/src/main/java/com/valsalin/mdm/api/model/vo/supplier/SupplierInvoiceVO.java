/*
 * Carries one supplier's billing and invoicing details, including invoice title, taxpayer number,
 * bank account, receiver contact and a default flag, as a plain value object whose getters,
 * setters, equals, hashCode and toString are generated by Lombok's @Data. Phone, address, account
 * and receiver fields are each paired with fields named with tomin, which their comments call the
 * ciphertext form, and the phone fields also have hash-named masked variants. Nothing here fills
 * or checks these pairs.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

/**账务信息
 */
@Data
public class SupplierInvoiceVO {

    /**
     * Boxed Long, so it stays null until set. It is separate from mdmSupplierId, which the
     * existing comment ties to the supplier master record.
     */
    private Long id;

    /**
     * 供应商管理主表id
     */
    private Long mdmSupplierId;

    /**
     * 开票资料(1，发票，2，财务)
     */
    private String invoiceType;

    /**
     * 发票抬头类型(1，单位，2，个体，3，个人)
     */
    private String invoiceTitleType;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 联系电话
     */
    private String invoicePhone;
    /**
     * 密文的电话
     */
    private String tominInvoicePhone;

    /**
     * 联系电话脱敏,获取接口时候返回,获取不到不返回
     */
    private String invoiceHashPhone;
    /**
     * 密文的电话
     */
    private String invoiceTominPhone;
    /**
     * 办公地址
     */
    private String invoiceAddress;
    /**
     * 发票信息密文的地址
     */
    private String tominInvoiceAddress;
    /**
     * 纳税人识别号
     */
    private String taxpayerIdentificationNo;

    /**
     * 开户行
     */
    private String bank;

    /**
     * 开户账户
     */
    private String bankAccount;

    /**
     * 密文的账户
     */
    private String tominBankAccount;

    /**
     * 收件人
     */
    private String receiverName;

    /**
     * 密文的收件人
     */
    private String tominReceiverName;
    /**
     * 收件人联系电话
     */
    private String receiverPhone;
    /**
     * 密文的收件联系电话
     */
    private String tominReceiverPhone;

    /**
     * 收件人联系电话脱敏,获取接口时候返回,获取不到不返回
     */
    private String receiverHashPhone;
    /**
     * 密文的收件人联系电话
     */
    private String receiverTominPhone;
    /**
     * 邮箱地址
     */
    private String email;

    /**
     * 收件人地址
     */
    private String receiverAddress;

    /**
     * 密文收件人地址
     */
    private String tominReceiverAddress;


    /**
     * 是否默认:0,否1是
     */
    private Integer isDefault;


}
