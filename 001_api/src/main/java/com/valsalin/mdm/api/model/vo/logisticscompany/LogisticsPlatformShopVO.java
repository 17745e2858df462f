/*
 * Shop on a logistics platform, linked by id to a logistics company, a platform and an MDM shop,
 * with their names and codes copied in.
 */
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

/**
 * 物流平台店铺
 */
@Data
public class LogisticsPlatformShopVO {

    private Long id;

    private String code;

    private String name;

    private Long logisticsCompanyId;

    private Integer status;

    private Long platformId;

    private String platformName;

    private Long mdmShopId;

    private String mdmShopTitle;

    private String mdmShopCode;
}
