/*
 * Product group condition to save, with brand, category and tag ids as Strings plus a keyword.
 */
package com.valsalin.mdm.model.dto.renovation;

import lombok.Data;

@Data
public class MdmProductGroupConditionDTO {

    private String categoryId;
    private String keyword;
    private String psBrandId;
    private String psTagId;
    private Long id;
    private Long mdmProductGroupId;
}
