/*
 * Self-nesting node whose children sit in a Set, so Lombok's field-based equals and hashCode
 * decide which children count as duplicates.
 */
package com.valsalin.mdm.model.dto.causedept;

import java.util.Set;

import lombok.Data;

@Data
public class CauseDeptDingDingDTO {

    private Long parentId;

    private Integer isCauseDept;

    private Long id;

    private Long oaDingdingDeptId;

    private Set<CauseDeptDingDingDTO> causeDeptDingDings;
}
