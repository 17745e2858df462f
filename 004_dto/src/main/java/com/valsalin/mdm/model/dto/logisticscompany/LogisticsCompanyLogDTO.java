/*
 * Paged log lookup for one logistics company id.
 */
package com.valsalin.mdm.model.dto.logisticscompany;

import lombok.Data;

@Data
public class LogisticsCompanyLogDTO {

    private Long id;
    private Long pageNum;
    private Long pageSize;
}
