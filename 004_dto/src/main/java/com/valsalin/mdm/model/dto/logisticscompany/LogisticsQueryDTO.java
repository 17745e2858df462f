/*
 * Query filters carrying no validation constraints, so any field may be null, and the business
 * type can be given as a single id, an id list or a name.
 */
package com.valsalin.mdm.model.dto.logisticscompany;

import lombok.Data;

import java.util.List;

@Data
public class LogisticsQueryDTO {
	/**
	 * 物流公司业务类型id组
	 */
	private List<Long> logisticsCompanyTypeIdList;

	/**
	 * 物流公司业务类型id
	 */
	private Long logisticsCompanyTypeId;

	/**
	 * 物流公司业务类型
	 */
	private String logisticsCompanyTypeName;

	/**
	 * 物流平台信息表id
	 */
	private Long mdmPlatformId;

	/**
	 * 物流平台编码
	 */
	private String mdmPlatformCode;

	/**
	 * 物流公司id
	 */
	private Long logisticsCompanyId;

}
