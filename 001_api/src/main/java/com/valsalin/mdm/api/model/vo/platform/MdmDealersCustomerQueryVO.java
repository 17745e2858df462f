/*
 * Dealer-customer relation row for queries. It ties together a platform, a dealer's customer and a
 * division, and adds the bill handling status, the handler and the unhandled quantity.
 */
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 分销商客户关系
 */
@Data
public class MdmDealersCustomerQueryVO {
    private Long id;
    private Long platformId;
    private String platformCode;
    private String platformName;
    private Integer status;
    private String dealers;
    private Long dealersCustomerId;
    private String dealersCustomerCode;
    private String dealersCustomerName;
    private String thirdCustomerCode;
    private Long mdmDivisionId;
    private String mdmDivisionCode;
    private String mdmDivisionName;
    private String relationStatus;
    private String billHandleStatus;
    private Long handleUserId;
    private String handleUserName;
    private Date handleTime;
    /**
     * The generated equals uses BigDecimal.equals, so values of 1.0 and 1.00 make two rows
     * unequal.
     */
    private BigDecimal noHandleQty;
    private String remark;
}
