/*
 * Carries a platform id and a shop id, with Lombok-generated accessors.
 */
package com.valsalin.mdm.model.dto.platformlogistic;

import lombok.Data;

@Data
public class PlatformLogisticDownDTO {
    private Long platformId;
    private Long shopId;
}
