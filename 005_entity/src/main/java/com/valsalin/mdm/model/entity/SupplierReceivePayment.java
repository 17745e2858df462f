/*
 * Maps one row of mdm_supplier_receive_payment to a supplier's payment account, linked to its
 * supplier through mdmSupplierId, with Lombok-generated accessors. BizLogField labels each field
 * for mdm_log and turns selector codes into names, so a receivePaymentType of 2 is logged as 支付宝.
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
 * 供应商收款信息表
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@TableName("mdm_supplier_receive_payment")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "供应商收款信息表", isInsertEnabled = true)
public class SupplierReceivePayment extends BaseDo implements Serializable {

    /**
     * Fixed at 1L. Lombok's EqualsAndHashCode is left at its default callSuper=false, so equals
     * and hashCode compare only fields declared here, not BaseDo's.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 供应商表ID
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "mdm_supplier", isIgnore = true)
    private Long mdmSupplierId;

    /**
     * 收款类型
     */
    @BizLogField(fieldDesc = "收款类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'银行卡',2:'支付宝'}")
    private String receivePaymentType;

    /**
     * 账户名
     */
    @BizLogField(fieldDesc = "账户名")
    private String accountName;

    /**
     * 开户行
     */
    @BizLogField(fieldDesc = "开户行")
    private String bank;

    /**
     * 账号
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "账号")
    private String account;

    /**
     * 设为默认
     */
    @BizLogField(fieldDesc = "设为默认", logValueParser = "SelectorLogValueParser", parserParams = "{0:'否',1:'是'}")
    private Integer isDefault;

    /**
     * 银行国际业务代码
     */
    @BizLogField(fieldDesc = "银行国际业务代码")
    private String bankInternationalBusinessCode;

    /**
     * 银行代码
     */
    @BizLogField(fieldDesc = "银行代码")
    private String bankCode;

    /**
     * 对公对私类型
     */
    @BizLogField(fieldDesc = "对公对私类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'对公',2:'对私'}")
    private Integer corporatePersonalType;


}
