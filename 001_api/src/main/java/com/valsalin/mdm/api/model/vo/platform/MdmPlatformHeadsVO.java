package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 平台点数/扣点 vo
 * </p>
 */
@Data
public class MdmPlatformHeadsVO implements Serializable {


	/**
	 * 平台点数id
	 */
	private Long id;

	/**
	 * 返点名称
	 */
	private String rcName;

	/**
	 * 历史返点名称
	 */
	private String historyRcName;

	/**
	 * 返点id
	 */
	private String rcId;

	/**
	 * 合同期限(平台合同到期时间)
	 */
	private Date contractDeadline;

	/**
	 * 是否会计期
	 */
	private String isAccountingPeriod;

	/**
	 * 状态
	 */
	private Integer status;

	/**
	 * 平台id
	 */
	private Long platformId;

	/**
	 * 平台编码
	 */
	private String platformCode;

	/**
	 * 平台名称
	 */
	private String platformName;

	/**
	 * 创建人id
	 */
	private Long createUserId;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 创建人
	 */
	private String createUserName;

	/**
	 * 修改人id
	 */
	private Long updateUserId;

	/**
	 * 修改时间
	 */
	private Date updateTime;

	/**
	 * 修改人名称
	 */
	private String updateUserName;

	/**
	 * 归属人id
	 */
	private Long ownerUserId;

	/**
	 * 归属人名称
	 */
	private String ownerUserName;

	/**
	 * 是否删除
	 */
	private Boolean isDelete;

	/**
	 * 公司id
	 */
	private Long sysCompanyId;

	/**
	 * 部门id
	 */
	private Long sysDepartId;

	/**
	 * 是否转移
	 */
	private Integer isTransfer;

	/**
	 * Fixed serial version id, so serialized instances stay readable after compatible edits such
	 * as adding fields or recompiling. Changing this value makes data serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

}
