package com.valsalin.mdm.api.model.vo.demo;

import lombok.Data;

/**
 * 订单（示例）
 */
@Data
public class DemoVo {
    private Long id;
    private Integer orderType;
    private Long cusCustomerId;
    private Integer settleType;
    private Long cusContractId;
    private Integer currencyType;
    private Long orgSalesmanId;
    private Long mdmDeptId;
    private Long mdmBelongCompanyId;
    private Long mdmShipWarehouseId;
    private String remark;
    private Long mdmLogisticsCompanyId;
}
