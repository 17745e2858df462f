/*
 * Carries a logistics company type save request whose name and code must be non-blank, while id,
 * isCopy and status go unchecked and may be null.
 */
package com.valsalin.mdm.model.dto.logistics;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class LogisticsCompanyTypeSaveDTO {

    private Integer isCopy;

    /**
     * 物流公司主表ID
     */
    private Long id;

    /**
     * 物流公司名称
     */
    @NotBlank(message = "物流公司名称不能为空")
    private String logisticsCompanyTypeName;


    /**
     * 物流公司编码
     */
    @NotBlank(message = "物流公司编码不能为空")
    private String logisticsCompanyTypeCode;

    /**
     * 状态
     */
    private String status;
}
