/*
 * Request to reorder a responsible department, giving its id and new sort value.
 */
package com.valsalin.mdm.model.dto.causedept;

import lombok.Data;

@Data
public class CauseDeptMoveDTO {

    private Long id;
    private Integer sort;
}
