/*
 * Carries the values a caller sends to change one shop: its name, platform key, secret and tokens,
 * company and group ids, merchant and vender identifiers, decrypt and lock flags, earnings rule,
 * commission rate and currency. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.valsalin.mdm.api.model.vo.shop;

import lombok.Data;

@Data
public class MdmShopUpdateDTO {

  /**
   * Id of the shop row being updated.
   */
  private Long id;

  /**
   * 店铺名称
   **/
  private String shopName;

  /**
   * 合作商ID
   **/
  private String appKey;

  /**
   * 合作伙伴密钥
   **/
  private String appSecret;

  /**
   * 访问令牌
   **/
  private String accessToken;

  /**
   * refresh_token
   **/
  private String refreshToken;

  /**
   * 公司主体表id
   */
  private Long diCompanyInfoId;

  /**
   * 事业群
   */
  private Long diGroupInfoId;

  /**
   * 平台商家id或商家标识
   **/
  private String merchantCode;

  private String venderId;

  private String venderCode;

  /**
   * 是否需要解密
   **/
  private Integer isDecrypt;

  /**
   * 是否冻结
   **/
  private Integer isLock;

  /**
   * 收益计算规则
   */
  private Integer earningsRule;

  /**
   * 平台佣金比率
   */
  private String commissionRate;

  /**
   * 币种id
   **/
  private Long currencyId;

  /**
   * 币种名称
   **/
  private String currencyName;

  /**
   * 币种编码
   **/
  private String currencyCode;
}
