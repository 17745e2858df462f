/*
 * Maps one row of mdm_logistics_platform_shop, linking a logistics platform to a shop, and carries
 * metadata for business logging into mdm_log, with insert logging switched on. Each field's
 * annotation either gives a label for the log, excludes the field, or marks logisticsCompanyId as
 * the id pointing into mdm_logistics_company. Status names the SelectorLogValueParser with a map
 * of its codes, so a stored 2 pairs with the text 启用.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * <p>
 * 物流平台店铺表
 * </p>
 *
 */
@Data
@TableName("mdm_logistics_platform_shop")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "物流平台店铺表", isInsertEnabled = true)
public class MdmLogisticsPlatformShop extends BaseDo {

    /**
     * Fixed version id, so Java serialization keeps seeing a matching class version after fields
     * are added or removed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 物流平台编码
     */
    @BizLogField(fieldDesc = "物流平台编码")
    private String code;
    /**
     * 物流平台名称
     */
    @BizLogField(fieldDesc = "物流平台名称")
    private String name;
    /**
     * 物流公司id
     */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "mdm_logistics_company")
    private Long logisticsCompanyId;

    /**
     * 物流平台状态(1=未启用，2=启用 3=禁用)
     */
    @BizLogField(fieldDesc = "物流平台状态",logValueParser = "SelectorLogValueParser",parserParams = "{1:'未启用',2:'启用',3:'禁用'}")
    private Integer status;
    /**
     * 平台id
     */
    @BizLogField(isExclude = true)
    private Long platformId;
    /**
     * 物流店铺id
     */
    @BizLogField(isExclude = true)
    private Long mdmShopId;
    /**
     * 物流店铺名称
     */
    @BizLogField(fieldDesc = "店铺名称")
    private String mdmShopTitle;
    /**
     * 物流店铺编码
     */
    @BizLogField(isExclude = true)
    private String mdmShopCode;
    /**
     * 平台名称
     */
    @BizLogField(fieldDesc = "平台名称")
    private String platformName;
}
