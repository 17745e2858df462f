package com.valsalin.mdm.model.entity.renovation;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;

/**
 * (MdmProductGroupAppoint)实体类
 *
 */
@Data
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "商品组-指定商品", isInsertEnabled = true)
public class MdmProductGroupAppoint extends BaseDo implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long mdmProductGroupId;
    @BizLogField(fieldDesc = "规格")
    private Long psSkuId;
    /**
     * ALWAYS makes updates write serialNo even when it is null, so clearing the number takes
     * effect. With the default strategy a null would be skipped and the old value kept.
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    @BizLogField(fieldDesc = "序号")
    private Integer serialNo;
}
