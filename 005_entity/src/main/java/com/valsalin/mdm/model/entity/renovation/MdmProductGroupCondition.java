/*
 * Holds one filter condition of a product group, linked by mdmProductGroupId, giving a brand,
 * category, tag and keyword. Every field but the link is a String, so psBrandId here is not the
 * Long used in MdmBrandGroupAppoint.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;

/**
 * (MdmProductGroupCondition)实体类
 *
 */
@Data
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "商品组-商品条件", isInsertEnabled = true)
public class MdmProductGroupCondition extends BaseDo implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long mdmProductGroupId;
    @BizLogField(fieldDesc = "品牌")
    private String psBrandId;
    @BizLogField(fieldDesc = "品牌类目")
    private String categoryId;
    @BizLogField(fieldDesc = "品牌标签")
    private String psTagId;
    @BizLogField(fieldDesc = "关键词")
    private String keyword;
}
