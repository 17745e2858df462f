/*
 * Delivery exception type and suggestion to save, with an id and a status.
 */
package com.valsalin.mdm.model.dto.deliveryresultmap;

import lombok.Data;

@Data
public class DeliveryResultMapSaveDTO {

    private String deliveryExceptionType;
    private Long id;
    private String status;
    private String suggestion;
}
