/*
 * Entity for mdm_logistics_platform holding logisticsCompanyId and platformId as Long ids
 * alongside a code, a name and an Integer status.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_logistics_platform")
public class LogisticsPlatform extends BaseDo {

    private String code;
    private Long logisticsCompanyId;
    private String name;
    private Long platformId;
    private Integer status;
}
