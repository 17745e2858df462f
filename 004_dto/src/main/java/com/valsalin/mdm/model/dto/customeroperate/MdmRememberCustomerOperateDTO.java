/*
 * Payload for a recent customer operation. Lombok generates accessors, and validation requires
 * only customer ID and purchase mode.
 */
package com.valsalin.mdm.model.dto.customeroperate;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

/**
 * @description: 最近客户操作
 */
@Data
public class MdmRememberCustomerOperateDTO {

    @NotNull(message = "客户ID不能为空")
    private Long cusCustomerId;
    private String cusCustomerCode;
    private String cusCustomerName;
    @NotNull(message = "采购模式不能为空")
    private Integer purchaseMode;
}
