/*
 * Holds one brand entry inside a brand group, linked by mdmBrandGroupId, with a serial number and
 * an image. serialNo uses the ALWAYS update strategy, so an update carrying a null serialNo writes
 * null to the column rather than keeping the stored number.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;

/**
 * (MdmBrandGroupAppoint)实体类
 *
 */
@Data
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "品牌组-指定品牌", isInsertEnabled = true)
public class MdmBrandGroupAppoint extends BaseDo implements Serializable {

    private static final long serialVersionUID = 1L;
    //品牌组ID
    private Long mdmBrandGroupId;
    //品牌
    @BizLogField(fieldDesc = "品牌")
    private Long psBrandId;
    //序号
    @BizLogField(fieldDesc = "序号")
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private Integer serialNo;
    @BizLogField(fieldDesc = "品牌图片")
    private String imgUrl;

}
