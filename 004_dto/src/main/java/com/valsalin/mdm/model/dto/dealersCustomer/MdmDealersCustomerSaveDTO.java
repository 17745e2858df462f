/*
 * Holds the fields sent when saving a dealer customer record, with platform, dealer, customer,
 * division and handling details. Bean Validation requires the platform id, the dealer text and the
 * division id.
 */
package com.valsalin.mdm.model.dto.dealersCustomer;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class MdmDealersCustomerSaveDTO implements Serializable {
    /**
     * No constraint applies here, so validation accepts a null id.
     */
    private Long id;
    /**
     * 平台档案
     */
    @NotNull(message = "平台档案不能为空")
    private Long platformId;
    /**
     * 平台档案编码
     */
    private String platformCode;
    /**
     * 平台档案名称
     */
    private String platformName;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 经销商
     */
    @NotNull(message = "经销商名称/编码不能为空")
    private String dealers;
    /**
     * 经销商客户档案
     */
    private Long dealersCustomerId;
    /**
     * 经销商客户档案编码
     */
    private String dealersCustomerCode;
    /**
     * 经销商客户档案名称
     */
    private String dealersCustomerName;
    /**
     * 经销商客户编码
     */
    private String thirdCustomerCode;
    /**
     * 所属事业部
     */
    @NotNull(message = "所属事业部不能为空")
    private Long mdmDivisionId;
    /**
     * 所属事业部编码
     */
    private String mdmDivisionCode;
    /**
     * 所属事业部名称
     */
    private String mdmDivisionName;
    /**
     * 关系状态
     */
    private String relationStatus;
    /**
     * 单据处理状态
     */
    private String billHandleStatus;
    /**
     * 处理人id
     */
    private Long handleUserId;
    /**
     * 处理人名称
     */
    private String handleUserName;
    /**
     * 处理时间
     */
    private Date handleTime;
    /**
     * 未处理数量
     */
    private BigDecimal noHandleQty;
    /**
     * 备注
     */
    private String remark;
    /**
     * Like id, this field has no constraint and may be null.
     */
    private String importKey;

}
