/*
 * Maps one row of the mdm_supplier_invoice table, via MyBatis-Plus, to a supplier's invoice and
 * receiver details, tied to the owning supplier through mdmSupplierId. The class only holds data:
 * Lombok generates the accessors, toString, equals and hashCode, and BaseDo supplies the inherited
 * columns. BizLogTable and BizLogField configure change logging into mdm_log, giving each field a
 * label and mapping selector codes to labels (an isDefault of 1 is shown as 是).
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * 供应商发票信息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@TableName("mdm_supplier_invoice")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "供应商发票信息", isInsertEnabled = true)
public class SupplierInvoice extends BaseDo implements Serializable {

    /**
     * Kept at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 供应商表ID
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "mdm_supplier", isIgnore = true)
    private Long mdmSupplierId;

    /**
     * 发票类型
     */
    @BizLogField(fieldDesc = "发票类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'电子增值税普通发票',2:'增值税专用发票'}")
    private String invoiceType;

    /**
     * 发票抬头类型
     */
    @BizLogField(fieldDesc = "发票抬头类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'个人',2:'企业'}")
    private String invoiceTitleType;

    /**
     * 发票抬头
     */
    @BizLogField(fieldDesc = "发票抬头")
    private String invoiceTitle;

    /**
     * 发票电话
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "发票电话")
    private String invoicePhone;

    /**
     * Flagged isExclude, so logging skips this column even though it sits beside the logged
     * invoicePhone.
     */
    @BizLogField(isExclude = true)
    private String invoiceHashPhone;

    /**
     * Also isExclude, with no label and no EnDecryptField, unlike invoicePhone.
     */
    @BizLogField(isExclude = true)
    private String invoiceTominPhone;

    /**
     * 发票地址
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "发票地址")
    private String invoiceAddress;

    /**
     * 纳税人识别号
     */
    @BizLogField(fieldDesc = "纳税人识别号")
    private String taxpayerIdentificationNo;

    /**
     * 开户行
     */
    @BizLogField(fieldDesc = "开户行")
    private String bank;

    /**
     * 银行账号
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "银行账号")
    private String bankAccount;

    /**
     * 收票人
     */
    @BizLogField(fieldDesc = "收票人")
    private String receiverName;

    /**
     * 收票人手机
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "收票人手机")
    private String receiverPhone;

    /**
     * Companion column of receiverPhone, kept out of the business log by isExclude.
     */
    @BizLogField(isExclude = true)
    private String receiverHashPhone;

    /**
     * Excluded from logging in the same way as receiverHashPhone.
     */
    @BizLogField(isExclude = true)
    private String receiverTominPhone;

    /**
     * 邮箱
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "邮箱")
    private String email;

    /**
     * 收票人地址
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "收票人地址")
    private String receiverAddress;

    /**
     * 设为默认
     */
    @BizLogField(fieldDesc = "设为默认", logValueParser = "SelectorLogValueParser", parserParams = "{0:'否',1:'是'}")
    private Integer isDefault;


}
