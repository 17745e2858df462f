/*
 * Batch save request pairing one required platform code with a non-empty list of entries.
 */
package com.valsalin.mdm.model.dto.logistics;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;
import lombok.Data;

import java.util.List;

@Data
public class LogisticsPlatformBatchSaveDTO {

	@Valid
	@NotEmpty(message = "平台信息列表不能为空")
	private List<LogisticsPlatformBatchSaveInfoDTO> infoList;

	@NotBlank(message = "物流平台code不能为空")
	private String platformCode;

}
