/*
 * Request body that carries a list of ids for batch operations.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class BatchIdsDTO {

    private List<Long> ids;
}
