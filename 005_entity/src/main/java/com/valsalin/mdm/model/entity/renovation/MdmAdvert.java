/*
 * Renovation entity that, unlike the entities in the parent package, carries no @TableName; it
 * holds a beginTime and endTime pair with Integer timing, mode and status fields.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.util.Date;

@Data
public class MdmAdvert extends BaseDo {

    private Integer applicationType;
    private Date beginTime;
    private Date endTime;
    private Integer intervalTime;
    private String isNotLogin;
    private Integer purchaseMode;
    private Long shopId;
    private Integer status;
    private Integer time;
}
