/*
 * Maps one row of mdm_company_account, a payment or receiving account of a company, with Lombok
 * generating accessors and an equals/hashCode that skips the BaseDo fields (callSuper = false).
 * @BizLogTable sends change records to mdm_log, with inserts logged too. Each field's @BizLogField
 * gives its log label, and parserParams maps stored codes to display text. For example,
 * receiveType "2" maps to 线下支付. The account number also carries @EnDecryptField, and accountType
 * is marked isExclude.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 所属公司账号
 * </p>
 *
 */
@Data
@TableName(value = "mdm_company_account")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "所属公司账号", isInsertEnabled = true)
@EqualsAndHashCode(callSuper = false)
public class CompanyAccount extends BaseDo {


    /**
     * Links the account to its owning company. The log annotation names mdm_company as the master
     * table and marks this as its id field. It also sets isIgnore, unlike the other fields, which
     * carry a fieldDesc label.
     */
    @BizLogField(isIgnore = true, isMasterTableIdField = true, masterTablleName = "mdm_company")
    private Long mdmCompanyId;

    /**
     * 账号类型
     */
    @BizLogField(isExclude = true)
    private String accountType;

    /**
     * 收款类型 1线上支付 2线下支付
     */
    @BizLogField(fieldDesc = "收款类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'线上支付',2:'线下支付'}")
    private String receiveType;

    /**
     * 收款方式 1微信 2支付宝 3银行卡
     */
    @BizLogField(fieldDesc = "收付款方式", logValueParser = "SelectorLogValueParser", parserParams = "{1:'微信',2:'支付宝',3:'银行卡'}")
    private String accountMethod;

    /**
     * 收款账号
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "收付款账号")
    private String account;

    /**
     * 收款银行
     */
    @BizLogField(fieldDesc = "收付款银行")
    private String bank;

    /**
     * 是否为采购付款账号 0:否 1:是
     */
    @BizLogField(fieldDesc = "是否为采购付款账号", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private Integer purchaseAccountFlag;

    /**
     * 是否默认
     */
    @BizLogField(fieldDesc = "是否默认", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isDefault;

    /**
     * 开启见知资金配置
     */
    @BizLogField(fieldDesc = "开启见知资金", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String xencioEnbaleFlag;

    /**
     * 见知资金自动确认
     */
    @BizLogField(fieldDesc = "见知资金自动确认", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String xencioFundAutoConfirmFlag;

    /**
     * 见知资金类型
     */
    @BizLogField(fieldDesc = "见知资金类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'分销销售收入-银行渠道收款', "
            + "2:'分销销售收入-支付宝渠道', 3:'分销销售收入-微信渠道', 4:'代发销售收入-银行渠道收款', 5:'代发销售收入-支付宝渠道', 6:'代发销售收入-微信渠道', "
            + "7:'代发销售收入-快团团渠道', 8:'百货CS销售收入-银行渠道收款', 9:'百货CS销售收入-电子支付渠道', 10:'海外B2B收入', "
            + "11:'待确认款项'}")
    private String xencioFundType;
}
