/*
 * Renovation entity without @TableName holding advertId, userId and customerId as Long ids, plus
 * customerCode and two Integer mode fields.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
public class MdmAdvertRecord extends BaseDo {

    private Long advertId;
    private Integer applicationType;
    private String customerCode;
    private Long customerId;
    private Integer purchaseMode;
    private Long userId;
}
