/*
 * Holds a product group row with name, category description, image, purchase mode and shop. It
 * also has two in-memory lists that MyBatis-Plus does not map to columns: chosen SKU ids and the
 * group's condition rows.
 */
package com.valsalin.mdm.model.entity.renovation;

import com.baomidou.mybatisplus.annotation.TableField;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "商品组", isInsertEnabled = true)
public class MdmProductGroup extends BaseDo implements Serializable {

    private static final long serialVersionUID = 1L;
    @BizLogField(fieldDesc = "商品组名称")
    private String productGroupName;
    @BizLogField(fieldDesc = "类目描述")
    private String categoryDesc;
    @BizLogField(fieldDesc = "商品组图片")
    private String imgUrl;
    private Integer purchaseMode;
    private Long shopId;

    /**
     * Because exist is false, this list is left out of inserts, updates and selects, so it stays
     * null after a query unless code sets it.
     */
    @TableField(exist = false)
    private List<Long> skuIdList;

    @TableField(exist = false)
    List<MdmProductGroupCondition> mdmProductGroupConditions;

}
