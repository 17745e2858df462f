/*
 * Carries the extra settings for opening a shop: default warehouse, return warehouse and logistics
 * ids, the chosen strategies, a one-click flag and a source shop to copy.
 */
package com.valsalin.mdm.model.dto.platform;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * Jackson maps the three default ids to snake_case JSON keys, and the other fields keep their Java
 * names; no field is validated.
 */
@Data
public class OneClickShopOpenExtraDTO {

    /**
     * 默认仓库id
     */
    @JsonProperty("default_warehouse_id")
    private Long defaultWarehouseId;

    /**
     * 默认退货仓库id
     */
    @JsonProperty("default_return_warehouse_id")
    private Long defaultReturnWarehouseId;

    /**
     * 默认物流公司id
     */
    @JsonProperty("default_logistics_id")
    private Long defaultLogisticsId;
    /**
     * 选择的策略
     */
    private List<String> chooseStrategyList;
    /**
     * 是否一键开店
     */
    private Integer isOneClickShopOpen;
    /**
     * 复制来源店铺id
     */
    private Long copyShopId;

}
