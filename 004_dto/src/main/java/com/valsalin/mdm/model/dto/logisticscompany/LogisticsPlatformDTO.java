/*
 * Paged filter for logistics platform rows by company, platform, code, id and status.
 */
package com.valsalin.mdm.model.dto.logisticscompany;

import lombok.Data;

@Data
public class LogisticsPlatformDTO {

    private String code;
    private Long id;
    private Long logisticsCompanyId;
    private Long pageNum;
    private Long pageSize;
    private Long platformId;
    private Integer status;
}
