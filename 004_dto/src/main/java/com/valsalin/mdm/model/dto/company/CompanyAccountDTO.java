package com.valsalin.mdm.model.dto.company;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

import java.util.List;

@Data
public class CompanyAccountDTO {

    /**
     * 主键
     */
    private Long id;

    /**
     * mdm_company.id
     */
    private Long mdmCompanyId;

    /**
     * 账号类型PU001对公 PU002对私
     */
    @NotBlank(message = "账号类型不能为空！")
    private String accountType;

    /**
     * 收款类型PT001摊位回款 PT002采购支付
     */
    private String receiveType;

    /**
     * 账号方式PM001银行卡 PM002支付宝
     */
    private String accountMethod;

    /**
     * 账号
     */
    private String account;

    /**
     * 开户行
     */
    private String bank;

    /**
     * 采购支付账号标识 0关闭  1开启
     */
    private Integer purchaseAccountFlag;

    /**
     * 是否默认账户 0否 1是
     */
    private String isDefault;

    /**
     * 收款公司id列表
     */
    private List<Long> mdmCompanyIdList;

    /**
     * 启用标记 true启用 false停用
     */
    private String xencioEnbaleFlag;

    /**
     * 资金账户自动审核标记 true启用 false停用
     */
    private String xencioFundAutoConfirmFlag;

    /**
     * 资金类型 比如银行
     */
    private String xencioFundType;

    /**
     * 资金类型 比如银行 多选
     */
    private List<String> xencioFundTypeList;

    /**
     * 资金类型对应名字列表
     */
    private List<String> xencioFundTypeNameList;

}
