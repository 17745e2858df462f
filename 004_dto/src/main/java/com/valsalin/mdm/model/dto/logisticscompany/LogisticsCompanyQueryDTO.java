/*
 * Query parameters for a logistics company lookup, where companyId is required once validated and
 * every other filter may be null.
 */
package com.valsalin.mdm.model.dto.logisticscompany;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class LogisticsCompanyQueryDTO {

	@NotNull(message = "物流公司id不能为空")
	private Long companyId;

	/**
	 * 物流平台code
	 */
	private String platformCode;

	/**
	 * 物流公司名称
	 */
	private String logisticsCompanyName;

	private Long mdmShopId;

	/**
	 * 编码
	 */
	private String mdmLogisticsPlatformCode;

	/**
	 * 物流平台信息表id
	 */
	private Long mdmPlatformId;

}
