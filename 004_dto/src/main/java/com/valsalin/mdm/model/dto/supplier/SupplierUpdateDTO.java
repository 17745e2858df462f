/*
 * Lombok @Data bean pairing a list of ids with an Integer type; nothing here limits the values
 * type may take.
 */
package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

import java.util.List;

@Data
public class SupplierUpdateDTO {

    private List<Long> ids;
    private Integer type;
}
