/*
 * Maps one row of table mdm_contrast_u8c_business_dept_bind through MyBatis-Plus. Each row pairs a
 * business department code with a U8C division code and name and a U8C department code and name,
 * plus a free-text remark. Lombok @Data generates the accessors, and the BizLog annotations give
 * the table and each field a log description.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * @description: U8C业务部门信息对照表
 */
@Data
@TableName(value = "mdm_contrast_u8c_business_dept_bind")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "U8C业务部门对照表")
public class MdmContrastU8CBusinessDeptBind extends BaseDo {

    private static final long serialVersionUID = 1L;

    @BizLogField(fieldDesc = "对照业务部门编码")
    private String code;

    /**
     * Unlike every other field here, sourceId carries no log description and is marked isExclude =
     * true instead.
     */
    @BizLogField(isExclude = true)
    private Long sourceId;

    @BizLogField(fieldDesc = "u8c事业部编码")
    private String u8cCauseDeptCode;

    @BizLogField(fieldDesc = "u8c事业部名称")
    private String u8cCauseDeptName;

    @BizLogField(fieldDesc = "u8c部门编码")
    private String u8cDeptCode;

    @BizLogField(fieldDesc = "u8c部门名称")
    private String u8cDeptName;

    @BizLogField(fieldDesc = "备注")
    private String remark;
}
