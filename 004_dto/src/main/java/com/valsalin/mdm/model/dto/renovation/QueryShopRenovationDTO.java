package com.valsalin.mdm.model.dto.renovation;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 店铺装修查询参数
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryShopRenovationDTO {

    /**
     * 店铺id
     */
    private Long shopId;

    /**
     * 采购模式
     */
    private Integer purchaseMode;

    /**
     * sku id
     */
    private List<Long> skuIds;

    /**
     * 商品组id
     */
    private List<Long> productGroupIdList;
}
