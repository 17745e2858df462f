/*
 * Stand-in for the maker's framework bean com.valsalin.framework.business.spi.operator.impl
 * .DefaultBusinessOperatorSelectorImpl (not to be had): the current operator is the signed-in user, else the system
 * user (the values 006_service's UserUtils.getSystemUser() gives).
 */
package com.valsalin.framework.business.spi.operator.impl;

import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.model.BizOperatorInfo;
import org.springframework.beans.BeanUtils;

public class DefaultBusinessOperatorSelectorImpl {

    private final GateWayWebAuthService gateWayWebAuthService;

    public DefaultBusinessOperatorSelectorImpl(GateWayWebAuthService gateWayWebAuthService) {
        this.gateWayWebAuthService = gateWayWebAuthService;
    }

    public BizOperatorInfo selectCurrentBizOperator() {
        LoginUserInfo loginUser = gateWayWebAuthService.getCurrentLoginUserInfo();
        BizOperatorInfo operator = new BizOperatorInfo();
        if (loginUser != null) {
            BeanUtils.copyProperties(loginUser, operator);
            return operator;
        }
        operator.setUserId(1L);
        operator.setName("admin");
        operator.setFullName("系统管理员");
        operator.setNickName("系统管理员");
        operator.setCompanyId(1L);
        operator.setDepartId(1L);
        return operator;
    }
}
