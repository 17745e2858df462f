/*
 * Links one supplier to one brand, holding the brand's id, code and name plus the name it is
 * supplied under.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

@Data
public class SupplierBrandVO {
  private Long id;
  /**
   * mdm_supplier ID
   **/
  private Long mdmSupplierId;
  /**
   * 品牌ID
   **/
  private Long psBrandId;
  /**
   * 品牌编码
   **/
  private String psBrandCode;
  /**
   * 品牌名称
   **/
  private String psBrandName;
  /**
   * 供货品牌名称
   **/
  private String brandSupplierName;
}
