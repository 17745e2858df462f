/*
 * Renovation entity without @TableName keyed by announcementId and customerId, with Integer
 * purchaseMode, status and customerType.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
public class MdmAnnouncementRecord extends BaseDo {

    private Long announcementId;
    private Integer purchaseMode;
    private Integer status;
    private Integer customerType;

    private Long customerId;
}
