/*
 * Renovation entity with no @TableName, holding a Long advertId and an Integer sort.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
public class MdmAdvertImage extends BaseDo {

    private Long advertId;
    private Integer sort;
}
