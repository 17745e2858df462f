/*
 * Maps table mdm_platform_heads, holding one platform group-leader record per row: contract
 * deadline, accounting-period and transfer flags, status, the owning platform, and the usual
 * creator, updater, owner, company and soft-delete columns. The annotations carry business-log
 * settings: mdm_log is the log table, and inserts are enabled. Each @BizLogField either marks a
 * field as excluded or gives it a description and a code-to-label parser. Fields with no
 * @BizLogField, such as rcName, rcId and contractDeadline, carry neither setting.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
* <p>
    * 平台团长档案表
    * </p>
*/
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("mdm_platform_heads")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "平台团长档案表", isInsertEnabled=true)
public class MdmPlatformHeads extends BaseDo {

    /**
     * The key, like the platform reference and audit columns, is flagged isExclude. Described
     * fields go through SelectorLogValueParser with a code map; for example, status 2 maps to 启用
     * and isTransfer 1 maps to 是.
     */
    @BizLogField(isExclude = true)
    private Long id; 
    /**
     * rcname
     */ 
    private String rcName; 
    /**
     * rcid
     */ 
    private String rcId; 
    /**
     * 合同截止时间
     */ 
    private Date contractDeadline; 
    /**
     * 是否账期
     */ 
    @BizLogField(fieldDesc = "是否账期", logValueParser = "SelectorLogValueParser", parserParams = "{0:'否',1:'是'}")
    private String isAccountingPeriod; 
    /**
     * 团长状态
     */ 
    @BizLogField(fieldDesc = "团长状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'禁用'}")
    private Integer status; 
    /**
     * 是否转单 1是，0否
     */ 
    @BizLogField(fieldDesc = "是否转单", logValueParser = "SelectorLogValueParser", parserParams = "{0:'否',1:'是'}")
    private Integer isTransfer; 
    /**
     * 平台id
     */ 
    @BizLogField(isExclude = true)
    private Long platformId; 
    /**
     * 平台Code
     */ 
    @BizLogField(isExclude = true)
    private String platformCode; 
    /**
     * 平台名称
     */ 
    private String platformName; 
    /**
     * 创建人ID
     */
    @BizLogField(isExclude = true)
    private Long createUserId; 
    /**
     * 创建时间
     */
    @BizLogField(isExclude = true)
    private Date createTime; 
    /**
     * 创建人
     */
    @BizLogField(isExclude = true)
    private String createUserName; 
    /**
     * 更新人ID
     */
    @BizLogField(isExclude = true)
    private Long updateUserId; 
    /**
     * 更新时间
     */
    @BizLogField(isExclude = true)
    private Date updateTime; 
    /**
     * 更新人
     */
    @BizLogField(isExclude = true)
    private String updateUserName; 
    /**
     * 负责人ID
     */
    @BizLogField(isExclude = true)
    private Long ownerUserId; 
    /**
     * 负责人
     */
    @BizLogField(isExclude = true)
    private String ownerUserName; 
    /**
     * 是否删除，1是，0否
     */
    @BizLogField(isExclude = true)
    private Integer isDelete; 
    /**
     * 系统公司ID
     */
    @BizLogField(isExclude = true)
    private Long sysCompanyId; 
    /**
     * 系统部门ID
     */
    @BizLogField(isExclude = true)
    private Long sysDepartId; 

    /**
     * MyBatis-Plus skips static fields, so this constant never becomes a table column, even though
     * it is declared after the mapped fields.
     */
    private static final long serialVersionUID = 1L;

}
