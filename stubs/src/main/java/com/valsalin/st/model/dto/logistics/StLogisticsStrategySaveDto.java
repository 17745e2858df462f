/*
 * Stand-in for the strategy centre's client class com.valsalin.st.model.dto.logistics.StLogisticsStrategySaveDto (not to be had): copy a shop's strategy onto another shop.
 */
package com.valsalin.st.model.dto.logistics;

import com.valsalin.framework.business.model.BizOperatorInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class StLogisticsStrategySaveDto implements Serializable {

    private Long mdmShopId;

    private String mdmShopName;

    private Long copyShopId;

    private BizOperatorInfo loginUser;
}
