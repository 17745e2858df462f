package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * @Description 操作日志主表
 */
@Data
@TableName("mdm_log")
public class MdmLog extends BaseDo {
	/**操作表主键id*/
	private Integer operateDataId;
	/**操作类型编码*/
	private String operateTypeCode;
	/**操作类型描述*/
	private String operateTypeDesc;
	/**更新前值*/
	private String beforeUpdateValue;
	/**更新前值描述*/
	private String beforeUpdateValueDesc;
	/**更新后值*/
	private String afterUpdateValue;
	/**更新后值描述*/
	private String afterUpdateValueDesc;
	/**操作表名称*/
	private String operateTableName;
	/**操作表名称描述*/
	private String operateTableDesc;
	/**操作字段名称*/
	private String operateColumnName;
	/**操作字段名称描述*/
	private String operateColumnDesc;
	/**客户端地址*/
	private String remoteAddr;
	/**客户端类型*/
	private String userAgent;
}
