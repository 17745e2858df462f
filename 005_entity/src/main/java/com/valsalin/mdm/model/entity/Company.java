/*
 * Company master-data record persisted by MyBatis-Plus to the mdm_company table, inheriting common
 * columns from BaseDo. Its annotations make field changes, inserts included, loggable to mdm_log,
 * with each logged field shown under its Chinese description. Selector-parsed fields are stored as
 * numeric codes and logged as labels: a status of "2" appears as 启用 and "3" as 停用. The address,
 * phone and bank account are marked for encryption, while their hash and tomin companions, the
 * token and the ids are excluded from the change log.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * With callSuper false, equals and hashCode compare only the fields declared here, so two rows
 * with different BaseDo values but identical company data count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@TableName("mdm_company")
@Data
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "所属公司", isInsertEnabled = true)
public class Company extends BaseDo implements Serializable {

    /**
     * A fixed version keeps serialized forms readable after compatible field changes, since
     * Serializable otherwise derives the id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司名称
     */
    @BizLogField(fieldDesc = "公司名称")
    private String companyName;

    /**
     * 公司编码
     */
    @BizLogField(fieldDesc = "公司编码")
    private String companyCode;

    /**
     * 纳税人识别号
     */
    @BizLogField(fieldDesc = "纳税人识别号")
    private String taxpayerIdentificationNo;

    /**
     * 注册地址
     */
    @BizLogField(fieldDesc = "注册地址")
    @EnDecryptField
    private String registeredAddress;

    /**
     * 公司电话
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "公司电话")
    private String companyPhone;

    /**
     * 公司电话hash
     */
    @BizLogField(isExclude = true)
    private String companyHashPhone;

    /**
     * 公司电话tomin
     */
    @BizLogField(isExclude = true)
    private String companyTominPhone;

    /**
     * 开户行
     */
    @BizLogField(fieldDesc = "开户行")
    private String bank;

    /**
     * 银行账号
     */
    @BizLogField(fieldDesc = "银行账号")
    @EnDecryptField
    private String bankAccount;

    /**
     * 默认币别
     */
    @BizLogField(fieldDesc = "默认币别", logValueParser = "SelectorLogValueParser", parserParams = "{1:'人民币',2:'美元',3:'港元'}")
    private String currencyType;

    /**
     * 启用状态，1未启用，2启用，3停用
     */
    @BizLogField(fieldDesc = "启用状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'停用'}")
    private String status;

    /**
     * 备注
     */
    @BizLogField(fieldDesc = "备注")
    private String remark;

    /**
     * 开票方式，1金税盘，2数电
     */
    @BizLogField(fieldDesc = "开票方式", logValueParser = "SelectorLogValueParser", parserParams = "{1:'金税盘',2:'数电'}")
    private String invoicingMethod;

    /**
     * 分机号
     */
    @BizLogField(fieldDesc = "分机号")
    private String extensionNumber;

    /**
     * 终端号
     */
    @BizLogField(fieldDesc = "终端号")
    private String terminalNumber;

    /**
     * 机器码
     */
    @BizLogField(fieldDesc = "机器码")
    private String machineCode;

    /**
     * appkey
     */
    private String appKey;

    /**
     * appSecret
     */
    private String appSecret;

    /**
     * 金税盘
     */
    @BizLogField(fieldDesc = "金税盘")
    private String goldenTaxDisc;

    /**
     * NN TOKEN
     */
    @BizLogField(isExclude = true)
    private String nnToken;

    /**
     * bank hash account
     */
    @BizLogField(isExclude = true)
    private String bankHashAccount;

    /**
     * 公司类型，1供货公司，2销售公司
     */
    @BizLogField(fieldDesc = "公司类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'供货公司',2:'销售公司'}")
    private String companySettlementType;

    /**
     * 公司英文名称
     */
    @BizLogField(fieldDesc = "公司英文名称")
    private String englishName;

    /**
     * The supplier id is kept out of the change log, so a supplier change is recorded through the
     * name and code fields below.
     */
    @BizLogField(isExclude = true)
    private Long mdmSupplierId;

    @BizLogField(fieldDesc = "供应商名称")
    private String mdmSupplierName;

    @BizLogField(fieldDesc = "供应商code")
    private String mdmSupplierCode;

    /**
     * Like the supplier id, the customer id is excluded from logging, leaving the customer name
     * and code as the logged record of a change.
     */
    @BizLogField(isExclude = true)
    private Long cusCustomerId;

    @BizLogField(fieldDesc = "供应商名称")
    private String cusCustomerName;

    @BizLogField(fieldDesc = "供应商code")
    private String cusCustomerCode;

}
