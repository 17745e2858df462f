/*
 * Stand-in for the strategy centre's client class com.valsalin.st.model.dto.shop.StShopStrategySaveBillDto (not to be had): a shop's strategy to create,
 * or to copy from copyShopId.
 */
package com.valsalin.st.model.dto.shop;

import com.valsalin.framework.business.model.BizOperatorInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class StShopStrategySaveBillDto implements Serializable {

    private Long mdmShopId;

    private String mdmShopTitle;

    private Long copyShopId;

    private Long cpPlatformType;

    private String cpPlatformName;

    private Long defaultLogisticsId;

    private Long defaultReturnWarehouseId;

    private Long defaultWarehouseId;

    private BizOperatorInfo loginUser;
}
