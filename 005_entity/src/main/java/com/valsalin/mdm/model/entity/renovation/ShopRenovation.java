/*
 * Renovation entity without @TableName; content is one String that ShopRenovationBiz scans with
 * regular expressions and substring queries.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
public class ShopRenovation extends BaseDo {

    private String content;
    private Integer homeStatus;
    private Integer purchaseMode;
    private Integer renovationType;
    private Long shopId;
}
