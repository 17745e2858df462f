/*
 * Maps mdm_company_brand, one row per brand a company supplies, holding the company id beside the
 * brand's id, code and names. Changes and inserts are logged to mdm_log. Unlike CompanyAccount,
 * equals/hashCode include the BaseDo fields (callSuper = true).
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 所属公司供货品牌表
 * </p>
 *
 */
@Data
@TableName(value = "mdm_company_brand")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "所属公司供货品牌表", isInsertEnabled = true)
@EqualsAndHashCode(callSuper = true)
public class CompanyBrand extends BaseDo {


    /**
     * A fixed value keeps serialized instances readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 7335249132580807756L;

    /**
     * 所属公司id
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "mdm_company")
    private Long mdmCompanyId;

    /**
     * 品牌id
     */
    private Long psBrandId;

    /**
     * 品牌编码
     */
    @BizLogField(fieldDesc = "品牌编码")
    private String psBrandCode;

    /**
     * 品牌名称
     */
    @BizLogField(fieldDesc = "品牌名称")
    private String psBrandName;

    /**
     * 品牌英文名称
     */
    @BizLogField(fieldDesc = "品牌英文名称")
    private String psBrandNameEn;

    /**
     * 状态
     */
    @BizLogField(fieldDesc = "状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'禁用'}")
    private Integer status;

    /**
     * Marked isIgnore for the log, unlike status, which gets a label and a code map (2 shows as
     * 启用).
     */
    @BizLogField(isIgnore = true)
    private Integer isDelete;
}
