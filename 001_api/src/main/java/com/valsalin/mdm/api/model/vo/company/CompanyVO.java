/*
 * Plain data holder for one company record: registration, contact, banking, invoicing, linked
 * accounts and brands, supplier and customer links, and audit fields for creation, ownership and
 * update. Lombok's @Data supplies all behaviour.
 */
package com.valsalin.mdm.api.model.vo.company;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CompanyVO {

    private Long id;
    private String companyName;
    private String companyCode;
    private String taxpayerIdentificationNo;
    private String registeredAddress;
    private String tominRegisteredAddress;
    private String companyPhone;
    private String tominCompanyPhone;
    private String companyHashPhone;
    private String companyTominPhone;
    private String bank;
    private String bankAccount;
    private String tominBankAccount;
    private String currencyType;
    private String status;
    private String remark;
    private String appKey;
    private String appSecret;
    private String nnToken;
    private String goldenTaxDisc;
    private String invoicingMethod;
    /**
     * Nothing here initializes the lists, so an unset list is null rather than empty.
     */
    private List<CompanyAccountVO> companyPaymentAccountList;//企业支付账号列表
    private List<CompanyAccountVO> companyReceiveAccountList;//企业收款账户列表
    private Long sysCompanyId;
    private Long sysDepartId;
    private Long createUserId;
    private String createUserName;
    private Long ownerUserId;
    private String ownerUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
    private Integer isDelete;
    /**
     * 银行卡号（哈希后）
     */
    private String bankHashAccount;
    /**
     * 分机号
     */
    private String extensionNumber;
    /**
     * 终端机编号
     */
    private String terminalNumber;
    /**
     * 机器码
     */
    private String machineCode;
    /**
     * 企业结算方式
     */
    private String companySettlementType;

    /**
     * 企业结算方式
     */
    private List<String> companySettlementTypes;
    /**
     * 企业品牌关联项
     */
    private List<CompanyBrandVO> companyBrandList;

    /**
     * 英文名称
     */
    private String englishName;

    /**
     * 供应商
     */
    private Long mdmSupplierId;
    /**
     * The name and code are plain copies held beside mdmSupplierId; nothing here keeps them in
     * step with the id.
     */
    private String mdmSupplierName;
    private String mdmSupplierCode;
    /**
     * 客户
     */
    private Long cusCustomerId;
    /**
     * The name and code sit beside cusCustomerId with no link enforced, as for the supplier.
     */
    private String cusCustomerName;
    private String cusCustomerCode;
    /**
     * 品牌
     */
    private Long psBrandId;
    private String psBrandCode;

}
