/*
 * Customer targeted by an announcement, carrying the customer type code and its display name
 * separately.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

/**
 * 公告指定客户
 */
@Data
public class MdmAnnouncementCustomerVO {

    private Long id;

    private Long announcementId;

    private Integer purchaseMode;

    private Integer status;

    /** 客户类型（字典 customer_type_integer） */
    private Integer customerType;

    private Long customerId;

    private String customerTypeName;
}
