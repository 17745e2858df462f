/*
 * MyBatis-Plus entity mapped by @TableName to mdm_after_sale_reason, adding four String columns to
 * those inherited from BaseDo; status and type are free Strings, not enums.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_after_sale_reason")
public class AfterSaleReason extends BaseDo {

    private String reason;
    private String status;
    private String type;
    private String usageScenario;
}
