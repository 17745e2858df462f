/*
 * Row model for the mdm_remember_customer_operate table, holding a customer's id, code, name and
 * purchase mode. @BizLogTable names mdm_log as its log table with inserts enabled, and Lombok
 * @Data generates accessors.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("mdm_remember_customer_operate")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "记录客户操作", isInsertEnabled = true)
public class MdmRememberCustomerOperate extends BaseDo implements Serializable {

	/**
	 * exist = false tells MyBatis-Plus that this field has no matching column, so it is left out
	 * of generated SQL.
	 */
	@TableField(exist = false)
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key by MyBatis-Plus's default rule for a field named id.
	 */
	private Long id;

	/**
	 * 客户ID
	 */
	private Long cusCustomerId;

	/**
	 * 客户编码
	 */
	private String cusCustomerCode;

	/**
	 * 客户名称/个人姓名
	 */
	private String cusCustomerName;

	/**
	 * 采购方式
	 */
	private Integer purchaseMode;


}
