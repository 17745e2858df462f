/*
 * Holds a company record's fields together with the paging fields inherited from PageParam, so one
 * object can carry both a query and an edit. Bean Validation constraints reject a blank name,
 * taxpayer number, address, phone, bank, bank account, currency type, invoicing method or English
 * name, and cap several string lengths, each with its own Chinese error message. Nested lists
 * carry settlement types, payment and receiving accounts and brands, beside the linked supplier
 * and customer ids, names and codes.
 */
package com.valsalin.mdm.model.dto.company;

import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Pattern;

import java.util.List;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
public class CompanyDTO extends PageParam {
    /**
     * 是否是复制
     */
    private Integer isCopy;
    /**
     * 主键id
     */
    private Long id;
    /**
     * 公司编码
     */
    @Length(max = 20, message = "公司编码长度限制为20！")
    private String companyCode;
    /**
     * 公司名称
     */
    @NotBlank(message = "请输入公司名称！")
    @Length(max = 100, message = "公司名称长度限制为100！")
    private String companyName;
    /**
     * 纳税人识别号
     */
    @NotBlank(message = "请输入纳税人识别号！")
    @Length(max = 150, message = "纳税人识别号长度限制为150！")
    private String taxpayerIdentificationNo;
    /**
     * 注册地址
     */
    @NotBlank(message = "请输入注册地址！")
    @Length(max = 255, message = "纳税人识别号长度限制为255！")
    private String registeredAddress;
    /**
     * 公司电话
     */
    @NotBlank(message = "请输入公司电话！")
    @Pattern(regexp = "^([1][0-9][0-9]{9})|(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$", message = "公司电话格式有误！")
    private String companyPhone;
    /**
     * 开户行
     */
    @NotBlank(message = "请输入开户行！")
    @Length(max = 100, message = "开户行长度限制为100！")
    private String bank;
    /**
     * 银行账号
     */
    @NotBlank(message = "请输入银行账号！")
    @Length(max = 50, message = "银行账号长度限制为50！")
    private String bankAccount;
    /**
     * 币别类型
     */
    @NotBlank(message = "请选择币别类型！")
    private String currencyType;
    /**
     * 金税盘号
     */
    @Length(max = 50, message = "金税盘长度限制为255！")
    private String goldenTaxDisc;
    /**
     * 开票方式
     */
    @NotBlank(message = "开票方式不得为空")
    private String invoicingMethod;
    /**
     * 分机号
     */
    private String extensionNumber;
    /**
     * 终端号
     */
    private String terminalNumber;
    /**
     * 机器编号
     */
    private String machineCode;
    /**
     * 备注
     */
    @Length(max = 255, message = "备注长度限制为255！")
    private String remark;
    /**
     * 结算方式
     */
    private List<String> companySettlementTypes;
    /**
     * 付款账号列表
     */
    private List<CompanyAccountDTO> companyPaymentAccountList;
    /**
     * 收款账号列表
     */
    private List<CompanyAccountDTO> companyReceiveAccountList;
    /**
     * 品牌列表
     */
    private List<CompanyBrandDTO> companyBrandList;
    /**
     * 公司英文名称
     */
    @NotBlank(message = "请输入公司英文名称！")
    private String englishName;
    /**
     * 供应商id
     */
    private Long mdmSupplierId;
    /**
     * 供应商名称
     */
    private String mdmSupplierName;
    /**
     * 供应商编码
     */
    private String mdmSupplierCode;
    /**
     * 客户id
     */
    private Long cusCustomerId;
    /**
     * 客户名称
     */
    private String cusCustomerName;
    /**
     * 客户编码
     */
    private String cusCustomerCode;
}
