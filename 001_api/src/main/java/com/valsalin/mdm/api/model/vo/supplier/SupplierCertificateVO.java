/*
 * Describes one supplier certificate: type, code, validity dates and attached files; fastjson
 * reads and writes both dates as yyyy-MM-dd, dropping time of day.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SupplierCertificateVO {
  private Long id;
  /**
   * mdm_supplier ID
   **/
  private Long mdmSupplierId;
  /**
   * 证照类型
   **/
  private String certificateType;
  /**
   * 证照编码
   **/
  private String certificateCode;
  /**
   * 证照有效期终
   **/
  @JSONField(format = "yyyy-MM-dd")
  private Date certificateEffectiveTime;
  /**
   * 证照有效期始
   **/
  @JSONField(format = "yyyy-MM-dd")
  private Date certificateEffectiveTimeStart;

  /**
   * Stays null until set, since no default list is created.
   */
  private List<SupplierFileVO> certificateFileList;
}
