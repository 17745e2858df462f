/*
 * Maps one row of the mdm_dealers_customer table, linking a distributor's customer to a group
 * customer record, through MyBatis-Plus, with Lombok generating accessors, toString, equals and
 * hashCode. Lombok's equals and hashCode compare only the fields declared here, not those
 * inherited from BaseDo. The class-level logging annotation sends change records for this table to
 * mdm_log, with inserts logged as well. Fields marked isExclude stay out of those records. The
 * status, relation status and bill handling status fields have their stored codes turned into
 * readable labels by SelectorLogValueParser; for example, status 2 is logged as 启用.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 分销商客户关系表
 * </p>
 *
 */
@Data
@TableName("mdm_dealers_customer")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "分销商客户关系表", isInsertEnabled = true)
@EqualsAndHashCode(callSuper = false)
public class MdmDealersCustomer extends BaseDo {


    /**
     * ID
     */
    @BizLogField(isExclude = true)
    private Long id;

    /**
     * 平台id
     */
    @BizLogField(isExclude = true)
    private Long platformId;

    /**
     * 平台编码
     */
    @BizLogField(isExclude = true)
    private String platformCode;

    /**
     * 平台名称
     */
    private String platformName;

    /**
     * 状态(1/未启用  2/启用 3/停用 )
     */
    @BizLogField(fieldDesc = "启用状态",logValueParser = "SelectorLogValueParser",parserParams = "{'1':'未启用','2':'启用','3':'停用'}")
    private Integer status;

    /**
     * 分销商名称
     */
    private String dealers;

    /**
     * 分销商客户id
     */
    @BizLogField(isExclude = true)
    private Long dealersCustomerId;

    /**
     * 分销商客户编码
     */
    private String dealersCustomerCode;

    /**
     * 分销商客户名称
     */
    private String dealersCustomerName;

    /**
     * 对外第三方客户编码
     */
    private String thirdCustomerCode;

    /**
     * 集团客商主数据id
     */
    @BizLogField(isExclude = true)
    private Long mdmDivisionId;

    /**
     * 集团客户编码
     */
    @BizLogField(isExclude = true)
    private String mdmDivisionCode;

    /**
     * 集团客户名称
     */
    private String mdmDivisionName;

    /**
     * 关联状态 0未关联 1已关联
     */
    @BizLogField(fieldDesc = "关联状态",logValueParser = "SelectorLogValueParser",parserParams = "{'0':'未关联','1':'已关联'}")
    private String relationStatus;

    /**
     * 单据处理状态
     */
    @BizLogField(fieldDesc = "单据处理状态",logValueParser = "SelectorLogValueParser",parserParams = "{'1':'待处理','2':'处理中','3':'已处理'}")
    private String billHandleStatus;

    /**
     * 操作人id
     */
    @BizLogField(isExclude = true)
    private Long handleUserId;

    /**
     * 操作人name
     */
    @BizLogField(isExclude = true)
    private String handleUserName;

    /**
     * 操作时间
     */
    @BizLogField(isExclude = true)
    private Date handleTime;

    /**
     * 未处理数量
     */
    @BizLogField(isExclude = true)
    private BigDecimal noHandleQty;

    /**
     * 备注
     */
    private String remark;

    /**
     * Fixes the serialization version, so Java serialization does not derive one from the fields;
     * changing it makes data written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

}
