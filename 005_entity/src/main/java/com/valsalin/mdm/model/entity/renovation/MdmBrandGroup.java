/*
 * Holds one brand group row: name, category description, image URL, purchase mode and shop. Lombok
 * @Data supplies getters, setters, equals and hashCode, and audit descriptions sit only on the
 * three text fields.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;

/**
 * (MdmBrandGroup)实体类
 *
 */
@Data
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "品牌组", isInsertEnabled = true)
public class MdmBrandGroup extends BaseDo implements Serializable {

    private static final long serialVersionUID = 1L;
    @BizLogField(fieldDesc = "品牌组名称")
    private String brandGroupName;
    @BizLogField(fieldDesc = "类目描述")
    private String categoryDesc;
    /**
     * Neither purchaseMode nor shopId carries a BizLogField description.
     */
    private Integer purchaseMode;
    private Long shopId;
    @BizLogField(fieldDesc = "品牌组图片")
    private String imgUrl;

}
