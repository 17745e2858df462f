/*
 * Maps one row of table mdm_contrast_u8c_store_bind through MyBatis-Plus, pairing a store code
 * with a U8C store code and name. Lombok @Data generates the accessors, and each field has a
 * BizLog description.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * @description: U8C店铺信息对照表
 */
@Data
@TableName(value = "mdm_contrast_u8c_store_bind")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "U8C平台店铺对照表")
public class MdmContrastU8CStoreBind extends BaseDo {

    private static final long serialVersionUID = 1L;

    @BizLogField(fieldDesc = "对照店铺编码")
    private String code;

    /**
     * sourceId is the one field marked isExclude = true rather than given a description.
     */
    @BizLogField(isExclude = true)
    private Long sourceId;

    @BizLogField(fieldDesc = "u8c店铺编码")
    private String u8cCode;

    @BizLogField(fieldDesc = "u8c店铺名称")
    private String u8cName;
}
