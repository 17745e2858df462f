/*
 * Holds the ids to reassign and the required target department id. Because ids is a Set, it holds
 * no duplicates.
 */
package com.valsalin.mdm.model.dto.causedept;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.Set;

/**
 * @Classname ChangeCauseDeptDTO
 * @Description 变更部门 dto
 */
@Data
public class ChangeCauseDeptDTO {

    private Set<Long> ids;

    @NotNull(message = "部门id不能为空")
    private Long causeDeptId;
}
