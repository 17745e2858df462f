/*
 * After-sale reason with a type, a usage scenario and a String status.
 */
package com.valsalin.mdm.model.dto.aftersalereason;

import lombok.Data;

@Data
public class AfterSaleReasonDTO {

    private Long id;
    private String reason;
    private String type;
    private String usageScenario;
    private String status;
}
