/*
 * Stand-in for the maker's framework bean com.valsalin.framework.business.service.BizOperatorService (not to be had):
 * the current operator, as the operator selector gives it.
 */
package com.valsalin.framework.business.service;

import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.spi.operator.impl.DefaultBusinessOperatorSelectorImpl;

public class BizOperatorService {

    private final DefaultBusinessOperatorSelectorImpl selector;

    public BizOperatorService(DefaultBusinessOperatorSelectorImpl selector) {
        this.selector = selector;
    }

    public BizOperatorInfo selectCurrentBizOperator() {
        return selector.selectCurrentBizOperator();
    }
}
