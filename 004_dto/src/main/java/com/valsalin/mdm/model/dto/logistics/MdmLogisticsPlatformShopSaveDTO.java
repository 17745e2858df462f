/*
 * Logistics platform shop to save, linking a logistics company, a platform and an MDM shop, with
 * the shop title, shop code and platform name copied in.
 */
package com.valsalin.mdm.model.dto.logistics;

import lombok.Data;

@Data
public class MdmLogisticsPlatformShopSaveDTO {

    private Long id;
    private Long mdmShopId;
    private Long platformId;
    private Integer status;
    private String code;
    private String name;
    private Long logisticsCompanyId;
    private String mdmShopTitle;
    private String mdmShopCode;
    private String platformName;
}
