package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

/**
 * <p>
 * 供应商开票信息
 * </p>
 */
@Data
public class SupplierInvoiceDTO {

  /**
   * 主键ID
   */
  private Long id;

  /**
   * 供应商id
   */
  private Long mdmSupplierId;

  /**
   * 发票类型
   */
  private String invoiceType;

  /**
   * 抬头类型:公司、个人
   */
  private String invoiceTitleType;

  /**
   * 发票抬头
   */
  private String invoiceTitle;

  /**
   * 电话号码
   */
  private String invoicePhone;

  /**
   * 发票地址
   */
  private String invoiceAddress;

  /**
   * 纳税人识别号
   */
  private String taxpayerIdentificationNo;

  /**
   * 开户行
   */
  private String bank;

  /**
   * 银行账号
   */
  private String bankAccount;

  /**
   * 收票人
   */
  private String receiverName;

  /**
   * 收票人电话
   */
  private String receiverPhone;

  /**
   * 收票人邮箱
   */
  private String email;

  /**
   * 收票人地址
   */
  private String receiverAddress;

  /**
   * 是否默认，0 否 1 是
   */
  private Integer isDefault;

}
