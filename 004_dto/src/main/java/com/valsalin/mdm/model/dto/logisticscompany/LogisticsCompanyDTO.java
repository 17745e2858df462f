/*
 * Logistics company payload where id must be non-null when validated, while ids, name and
 * thirdCode stay optional.
 */
package com.valsalin.mdm.model.dto.logisticscompany;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class LogisticsCompanyDTO {

	@NotNull(message = "物流公司id不能为空！")
	private Long id;

	private List<Long> ids;

	/**
	 * 物流公司名称
	 */
	private String logisticsCompanyName;

	private String thirdCode;

}
