/*
 * Per-platform item of a delivery result map that links to the master row by id and holds the
 * mapping config and an error code and message.
 */
package com.valsalin.mdm.model.dto.deliveryresultmap;

import lombok.Data;

@Data
public class DeliveryResultMapSaveItemDTO {

    private Long id;
    private String mdmPlatformCode;
    private Long mdmPlatformDeliveryResultMapId;
    private Long mdmPlatformId;
    private String status;
    private String mappingConfig;
    private String errCode;
    private String errMsg;
    private String mdmPlatformName;
}
