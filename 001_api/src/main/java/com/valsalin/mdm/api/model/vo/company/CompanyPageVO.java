/*
 * Lombok @Data value object for one company row in a paged list, with name, code, tax number,
 * address, phone, bank details, currency, status and remark. Because the fields use snake_case,
 * accessors come out as getCompany_name and so on.
 */
package com.valsalin.mdm.api.model.vo.company;

import lombok.Data;

/**
 * 公司主体
 *
 */
@Data
public class CompanyPageVO {


    /**
     * Boxed Long, so it can stay null.
     */
    private Long id;
    /**
     * 公司名称
     */
    private String company_name;

    /**
     * 公司编码
     */
    private String company_code;

    /**
     * 纳税人识别号
     */
    private String taxpayer_identification_no;

    /**
     * 注册地址
     */
    private String registered_address;

    /**
     * 联系电话
     */
    private String company_phone;

    /**
     * 合同户名
     */
    private String company_tomin_phone;

    /**
     * 开户银行
     */
    private String bank;

    /**
     * 银行账号
     */
    private String bank_account;

    /**
     * 币种
     */
    private String currency_type;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

}
