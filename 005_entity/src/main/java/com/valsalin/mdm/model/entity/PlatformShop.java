/*
 * Entity for mdm_platform_shop, the widest row here: shop identity, location, linked departments,
 * customers, goods owner and currency, plus token and key fields with an expiry time. Each linked
 * record appears as an id together with a code and a name, so those texts are stored in this row
 * beside the id.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.util.Date;

@Data
@TableName("mdm_platform_shop")
public class PlatformShop extends BaseDo {

    private String accessToken;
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
     * A String rather than a number, so any arithmetic on it needs parsing first.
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
    private Date expireTime;
    /**
     * isDecrypt, isLock and status are Integer flags; their allowed values are not fixed in this
     * class.
     */
    private Integer isDecrypt;
    private Integer isLock;
    private String merchantCode;
    private Long natureCustomerId;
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
    private String shopCode;
    private String shopName;
    private Integer shopNature;
    private String shopNickname;
    private Integer status;
    /**
     * venderId is a String, while most other ids in this class are Long.
     */
    private String venderCode;
    private String venderId;
}
