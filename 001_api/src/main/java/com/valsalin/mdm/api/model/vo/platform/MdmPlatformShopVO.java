/*
 * Full platform shop record combining identity, platform credentials, flags, currency, customer,
 * responsible and salesman departments, goods owner and region. Names and codes sit beside each
 * id, and the setters keep no link between them. It shares most property names with
 * PlatformShopDTO, but the DTO adds extraParams and isCopy.
 */
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

import java.util.Date;

/**
 * 平台店铺
 */
@Data
public class MdmPlatformShopVO {
    private Long id;
    private String shopCode;
    private String shopName;
    private String shopNickname;
    private Integer shopNature;
    private Integer businessType;
    private Integer status;
    private Long platformId;
    private String platformCode;
    private String platformName;
    private String merchantCode;
    private String venderId;
    private String venderCode;
    private String appKey;
    private String appSecret;
    private String accessToken;
    private String refreshToken;
    private Date expireTime;
    private Long diCompanyInfoId;
    private Long diGroupInfoId;
    private Integer isDecrypt;
    private Integer isLock;
    private Integer earningsRule;
    /**
     * Commission rate held as text.
     */
    private String commissionRate;
    private Long currencyId;
    private String currencyCode;
    private String currencyName;
    private Long cusCustomerId;
    private String cusCustomerCode;
    private String cusCustomerName;
    private Long natureCustomerId;
    private Long causeDeptId;
    private String causeDeptCode;
    private String causeDeptName;
    private Long salesmanId;
    private Long salesmanDeptId;
    private String salesmanDeptCode;
    private String salesmanDeptName;
    /**
     * The lineLevelDept id, code and name have no counterpart in PlatformShopDTO.
     */
    private Long lineLevelDeptId;
    private String lineLevelDeptCode;
    private String lineLevelDeptName;
    private Long sgGoodsOwnerId;
    private String sgGoodsOwnerCode;
    private String sgGoodsOwnerName;
    private Long provinceId;
    private String province;
    private Long cityId;
    private String city;
    private Long areaId;
    private String area;
}
