/*
 * Renovation entity without @TableName; userTags stays one String rather than a list, so readers
 * split it themselves.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.util.Date;

@Data
public class MdmAnnouncement extends BaseDo {

    private Date beginTime;
    private Integer isTop;
    private Integer purchaseMode;
    private Integer sendType;
    private Long shopId;
    private Integer status;
    private String title;
    private Integer userRange;

    /** 客户标签ID, 逗号分隔 (userRange 3) */
    private String userTags;
}
