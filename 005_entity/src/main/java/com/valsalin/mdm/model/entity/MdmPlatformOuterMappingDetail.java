/*
 * Row model for the mdm_platform_outer_mapping_detail table, linking a platform record
 * (platformId) to an outer channel code and the mapped code and name. The @BizLogTable attributes
 * name mdm_log as the log table, with inserts enabled.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * <p>
 * 平台档案外渠道信息映射明细表
 * </p>
 *
 */

@Data
@TableName("mdm_platform_outer_mapping_detail")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "平台档案外渠道信息映射明细表", isInsertEnabled = true)
public class MdmPlatformOuterMappingDetail extends BaseDo {

    /**
     * Primary key by MyBatis-Plus's default id naming rule, since it carries no annotation.
     */
    private Long id;

    /**
     * 平台档案id
     */
    private Long platformId;

    /**
     * 外渠道信息代码
     */
    private String outerCode;

    /**
     * 映射外渠道信息代码
     */
    private String mappingPlatformCode;

    /**
     * 映射外渠道信息名字
     */
    private String mappingPlatformName;

}
