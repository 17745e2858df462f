/*
 * Closure-period filter by id, id list, status and a date range given as Strings.
 */
package com.valsalin.mdm.model.dto.fnancialclosureperiod;

import lombok.Data;

import java.util.List;

@Data
public class FinancialClosurePeriodDTO {

    private String closureDateEnd;
    private String closureDateStart;
    private Long id;
    private List<Long> ids;
    private String status;
}
