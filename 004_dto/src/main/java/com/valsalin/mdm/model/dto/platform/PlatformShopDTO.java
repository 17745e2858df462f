/*
 * Platform shop save payload with nearly all of MdmPlatformShopVO's shop, credential, customer,
 * department, goods-owner and region fields, leaving out the lineLevelDept ones. It adds
 * extraParams and an isCopy flag. Each id travels with its code and name, and the setters keep no
 * link between them.
 */
package com.valsalin.mdm.model.dto.platform;

import lombok.Data;

import java.util.Date;

@Data
public class PlatformShopDTO {

    private String accessToken;
    private Date expireTime;
    /**
     * Nested extra parameters that stay null until set.
     */
    private OneClickShopOpenExtraDTO extraParams;
    private Long id;
    /**
     * Has no counterpart in MdmPlatformShopVO.
     */
    private Integer isCopy;
    private Long natureCustomerId;
    private String shopCode;
    private String shopName;
    private String appKey;
    private String appSecret;
    private String area;
    private Long areaId;
    private Integer businessType;
    private String causeDeptCode;
    private Long causeDeptId;
    private String causeDeptName;
    private String city;
    private Long cityId;
    /**
     * Commission rate held as text.
     */
    private String commissionRate;
    private String currencyCode;
    private Long currencyId;
    private String currencyName;
    private String cusCustomerCode;
    private Long cusCustomerId;
    private String cusCustomerName;
    private Long diCompanyInfoId;
    private Long diGroupInfoId;
    private Integer earningsRule;
    private Integer isDecrypt;
    private Integer isLock;
    private String merchantCode;
    private String platformCode;
    private Long platformId;
    private String platformName;
    private String province;
    private Long provinceId;
    private String refreshToken;
    private String salesmanDeptCode;
    private Long salesmanDeptId;
    private String salesmanDeptName;
    private Long salesmanId;
    private String sgGoodsOwnerCode;
    private Long sgGoodsOwnerId;
    private String sgGoodsOwnerName;
    private Integer shopNature;
    private String shopNickname;
    private Integer status;
    private String venderCode;
    private String venderId;
}
