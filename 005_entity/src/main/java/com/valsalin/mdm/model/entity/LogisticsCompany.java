package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * <p>
 * 物流公司档案表
 * </p>
 *
 */
@Data
@TableName("mdm_logistics_company")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "物流公司档案表", isInsertEnabled = true)
public class LogisticsCompany extends BaseDo {


    /**
     * 物流公司类型id
     */
    private Long logisticsCompanyTypeId;

    /**
     * 物流公司档案名称
     */
    @BizLogField(fieldDesc = "物流公司名称")
    private String logisticsCompanyName;

    /**
     * wms物流公司编码
     */
    @BizLogField(fieldDesc = "wms物流公司编码")
    private String thirdCode;

    /**
     * 物流公司档案编码
     */
    @BizLogField(fieldDesc = "物流公司编码")
    private String logisticsCode;

    /**
     * 状态
     */
    @BizLogField(fieldDesc = "店铺状态" , logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'禁用'}")
    private Integer status;

    /**
     * 菜鸟对应的物流公司编码
     */
    private String wmsOfficialCode;

    /**
     * 是否直联
     */
    private Integer isOfficialCode;

    /**
     * 对接平台ID
     */
    private Long mdmPlatformId;

    /**
     * 对接平台编码
     */
    private String mdmPlatformCode;

    /**
     * 对接平台名称
     */
    private String mdmPlatformName;


    /**
     * 层级
     */
    private Integer level;


}
