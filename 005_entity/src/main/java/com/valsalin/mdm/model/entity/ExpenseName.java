/*
 * Maps one row of the mdm_expense_name table through MyBatis-Plus, with shared columns coming from
 * BaseDo and Lombok generating accessors. The BizLog annotations name mdm_log as the log table and
 * turn on logging of inserts. Each annotated field gives its own description for the log. The
 * selector parsers map the stored code strings to labels, so a taxRate of "2" shows as 13% and a
 * status of "3" shows as 停用.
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
 * 费用名称
 * </p>
 *
 */
@Data
@TableName("mdm_expense_name")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "费用名称", isInsertEnabled = true)
public class ExpenseName extends BaseDo implements Serializable {

    /**
     * A fixed serialization version for this Serializable entity. Changing it makes instances
     * serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 费用编码
     */
    @BizLogField(fieldDesc = "费用编码")
    private String expenseCode;

    /**
     * 费用名称
     */
    @BizLogField(fieldDesc = "费用名称")
    private String expenseName;

    /**
     * 应收付
     */
    @BizLogField(fieldDesc = "应收付", logValueParser = "SelectorLogValueParser", parserParams = "{1:'应收', 2:'应付'}")
    private String receivePayment;

    /**
     * 税收分类编码
     */
    @BizLogField(fieldDesc = "税收分类编码")
    private String taxCode;

    /**
     * 发票项目名称
     */
    @BizLogField(fieldDesc = "发票项目名称")
    private String invoiceItemName;

    /**
     * 税率
     */
    @BizLogField(fieldDesc = "税率", logValueParser = "SelectorLogValueParser", parserParams = "{1:'6%', 2:'13%'}")
    private String taxRate;

    /**
     * 状态
     */
    @BizLogField(fieldDesc = "状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'停用'}")
    private String status;

    /**
     * 备注
     */
    @BizLogField(fieldDesc = "备注")
    private String remark;

}
