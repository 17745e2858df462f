/*
 * Holds the header data for an order; when validated with Jakarta Bean Validation, each annotated
 * field must be non-null, and Lombok generates the accessors.
 */
package com.valsalin.mdm.model.dto.order;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class OrderInfoDTO {
    @NotNull(message = "订单类型不能为空")
    private Integer orderType;
    @NotNull(message = "客户不能为空")
    private Long cusCustomerId;
    @NotNull(message = "结算方式不能为空")
    private Integer settleType;
    /**
     * Contract, remark and logistics company carry no constraint, so they may be left null.
     */
    private Long cusContractId;
    @NotNull(message = "订单币别不能为空")
    private Integer currencyType;
    @NotNull(message = "业务员不能为空")
    private Long orgSalesmanId;
    @NotNull(message = "客户部门id不能为空")
    private Long mdmDeptId;
    @NotNull(message = "所属公司不能为空")
    private Long mdmBelongCompanyId;
    @NotNull(message = "发货仓库不能为空")
    private Long mdmShipWarehouseId;
    private String remark;
    private Long mdmLogisticsCompanyId;
}
