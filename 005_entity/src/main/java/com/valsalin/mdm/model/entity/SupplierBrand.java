/*
 * Maps a row of mdm_supplier_brand linking a supplier to a brand, with Lombok-generated accessors.
 * Without callSuper, equals and hashCode compare only the fields declared here, not those of
 * BaseDo. mdmSupplierId is marked as the master-table id into mdm_supplier and set isIgnore. Brand
 * id and code are flagged isExclude.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 供应商和品牌关联表
 * </p>
 */
@Data
@TableName("mdm_supplier_brand")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "供应商和品牌关联表", isInsertEnabled = true)
public class SupplierBrand extends BaseDo implements Serializable {
    /**
     * Kept at 1; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 供应商
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "mdm_supplier", isIgnore = true)
    private Long mdmSupplierId;

    /**
     * 品牌id
     */
    @BizLogField(isExclude = true)
    private Long psBrandId;
    /**
     * 品牌编码
     */
    @BizLogField(isExclude = true)
    private String psBrandCode;
    /**
     * 品牌
     */
    @BizLogField(fieldDesc = "品牌")
    private String psBrandName;
    /**
     * 品牌供应方名称
     */
    @BizLogField(fieldDesc = "品牌供应方名称")
    private String brandSupplierName;
}
