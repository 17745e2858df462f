/*
 * Carries a logistics company save request: Bean Validation requires the name, third-party code
 * and company code to be non-blank and the company type and platform IDs to be non-null, and Valid
 * cascades the checks into each element of the platform and platform-shop lists.
 */
package com.valsalin.mdm.model.dto.logistics;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;

@Data
public class LogisticsCompanySaveDTO {

    private Integer isCopy;

    /**
     * 物流公司主表ID
     */
    private Long id;

    /**
     * 物流公司名称
     */
    @NotBlank(message = "物流公司名称不能为空")
    private String logisticsCompanyName;

    /**
     * 第三方编码名称
     */
    @NotBlank(message = "第三方编码名称不能为空")
    private String thirdCode;


    /**
     * 物流公司编码
     */
    @NotBlank(message = "物流公司编码不能为空")
    private String logisticsCode;

    /**
     * 状态
     */
    private Integer status;

    /**
     * A null list passes, since Valid only checks the elements that are present.
     */
    @Valid
    private List<LogisticsPlatformSaveDTO> logisticsPlatformList;

    @Valid
    private List<MdmLogisticsPlatformShopSaveDTO> logisticsPlatformShopList;


    /**
     * 物流商主表ID
     */
    @NotNull(message = "物流公司主表ID不能为空")
    private Long logisticsCompanyTypeId;


    /**
     * 平台ID
     */
    @NotNull(message = "平台ID不能为空")
    private Long mdmPlatformId;

    /**
     * 平台编码
     */
    private String mdmPlatformCode;

    /**
     * 平台名称
     */
    private String mdmPlatformName;


    /**
     * 等级
     */
    private Integer level;
}
