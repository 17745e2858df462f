/*
 * Lombok @Data bean holding just two Long ids, id and businessId, both null until set.
 */
package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

@Data
public class SupplierFileDTO {

    private Long businessId;
    private Long id;
}
