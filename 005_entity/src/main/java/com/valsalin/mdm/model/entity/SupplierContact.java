/*
 * Maps one supplier contact row of table mdm_supplier_contact through MyBatis-Plus, with Lombok
 * generating accessors, equals and hashCode. Phone, telephone, email and WeChat fields carry
 * @EnDecryptField. Each of phone and telephone also has Hash and Tomin companion columns, which
 * are excluded from the change log in mdm_log. The supplier id links log entries to the
 * mdm_supplier master table without being logged itself, and isDefault is logged through a
 * selector parser that maps 0 and 1 to 否 and 是.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;

import java.io.Serializable;

/**
 * 供应商联系人表, mdm_supplier_contact (SupplierContact)表实体类
 *
 */
@TableName("mdm_supplier_contact")
@Data
@BizLogTable(
		logTableName = "mdm_log",
		operateTableDesc = "供应商联系人表",
		isInsertEnabled = true
)
public class SupplierContact extends BaseDo implements Serializable {

    /**
     * Fixed version for Java serialization; changing it makes previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 供应商ID   */
    @BizLogField(isMasterTableIdField = true,
			masterTablleName = "mdm_supplier",
			isIgnore = true
	)
    private Long mdmSupplierId;

    /** 联系人姓名  */
    @BizLogField(fieldDesc = "联系人姓名")
    private String contactName;

    /** 手机号  */
    @EnDecryptField
	@BizLogField(fieldDesc = "手机号")
    private String contactPhone;

	/** 加密手机号  */
	@BizLogField(isExclude = true)
	private String contactHashPhone;

	/** 脱敏手机号  */
	@BizLogField(isExclude = true)
	private String contactTominPhone;

	/** 电话  */
	@EnDecryptField
	@BizLogField(fieldDesc = "电话")
	private String contactTelephone;

	/** 加密电话  */
	@BizLogField(isExclude = true)
	private String contactHashTelephone;

	/** 脱敏电话  */
	@BizLogField(isExclude = true)
	private String contactTominTelephone;


    /** 邮箱  */
	@EnDecryptField
	@BizLogField(fieldDesc = "邮箱")
    private String email;

    /** 微信号  */
	@EnDecryptField
	@BizLogField(fieldDesc = "微信号")
    private String wechatNo;

    /** 备注   */
	@BizLogField(fieldDesc = "备注")
    private String remark;

    /** 设为默认行 */
	@BizLogField(fieldDesc = "设为默认",
			logValueParser = "SelectorLogValueParser",
			parserParams = "{0:'否',1:'是'}"
	)
    private Integer isDefault;



}
