package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 *  财务封账期表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("mdm_financial_closure_period")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "财务封账期", isInsertEnabled = true)
public class FinancialClosurePeriod extends BaseDo {

    /**
     * 	起始日期
     */
    private String closureDateStart;

    /**
     * 	结束日期
     */
    private String closureDateEnd;

    /**
     * 	状态
     */
    @BizLogField(fieldDesc = "店铺状态" , logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'开启',3:'关闭'}")
    private String status;

}
