/*
 * Stand-in for the strategy centre's client class com.valsalin.st.model.dto.financial.StAutoFinancialStrategySaveDto (not to be had): copy a shop's strategy onto another shop.
 */
package com.valsalin.st.model.dto.financial;

import com.valsalin.framework.business.model.BizOperatorInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class StAutoFinancialStrategySaveDto implements Serializable {

    private Long mdmShopId;

    private String mdmShopName;

    private Long copyShopId;

    private BizOperatorInfo loginUser;
}
