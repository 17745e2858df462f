/*
 * Maps a row of mdm_supplier_certificate, one qualification document of a supplier, tied to
 * mdm_supplier through mdmSupplierId, which is marked as the master-table id. certificateType is
 * stored as a String code, and its log value goes through SelectorLogValueParser with a map from
 * codes 1 to 4 to type names. The certificate code carries @EnDecryptField, and the validity
 * window is held as a start Date and an end Date.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 供应商资质信息表
 * </p>
 */
@Data
@TableName("mdm_supplier_certificate")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "供应商资质信息表", isInsertEnabled = true)
public class SupplierCertificate extends BaseDo implements Serializable {
    /**
     * Kept at 1; changing it makes previously serialized certificates fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 供应商
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "mdm_supplier", isIgnore = true)
    private Long mdmSupplierId;

    /**
     * 证件类型：1生产许可证 2中文商品注册证 3英文商品注册证 4授权书
     */
    @BizLogField(fieldDesc = "证件类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'生产许可证',2:'中文商品注册证',3:'英文商品注册证',4:'授权书'}")
    private String certificateType;
    /**
     * 证件编码
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "证件编码（授权链路）")
    private String certificateCode;
    /**
     * 证件有效期结束时间
     */
    @BizLogField(fieldDesc = "证件有效期结束时间")
    private Date certificateEffectiveTime;
    /**
     * 证件有效期开始时间
     */
    @BizLogField(fieldDesc = "证件有效期开始时间")
    private Date certificateEffectiveTimeStart;

}
