/*
 * Filter for after-sale reasons by id list, reason text, status, type and scenario.
 */
package com.valsalin.mdm.model.dto.aftersalereason;

import lombok.Data;

import java.util.List;

@Data
public class QueryAfterSaleReasonDTO {

    private List<Long> ids;
    private String reason;
    private String status;
    private String type;
    private String usageScenario;
}
