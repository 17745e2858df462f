package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

/**
 * <p>
 * 供应商收款账户信息
 * </p>
 */
@Data
public class SupplierReceivePaymentDTO {

  /**
   * Primary key of this account record; being a boxed Long, it stays null until set.
   */
  private Long id;

  /**
   * 供应商id
   */
  private Long mdmSupplierId;

  /**
   * 收方类型：对公、对私
   */
  private String receivePaymentType;

  /**
   * 账号类型：
   */
  private String innerReceivePaymentType;

  /**
   * 户名
   */
  private String accountName;

  /**
   * 银行开户行
   */
  private String bank;

  /**
   * 银行账号
   */
  private String account;

  /**
   * 是否默认，0 否 1 是
   */
  private Integer isDefault;

  /**
   * 银行国际码
   */
  private String bankInternationalBusinessCode;

  /**
   * 银行代码
   */
  private String bankCode;


  /**
   * Boxed Integer, so it may be null; no value range is checked here.
   */
  private Integer corporatePersonalType;

}
