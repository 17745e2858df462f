/*
 * Works out a customer purchase-mode code for a login source. It fetches the user's function
 * permissions through the sc adapter and reduces them to the menu codes the user actually holds.
 * That set of codes then decides between the drop-shipping code and the batch-purchase code, and
 * any other outcome is rejected with an exception.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.valsalin.cus.model.dto.enums.CustomerPurchaseModeEnum;
import com.valsalin.mdm.service.adapter.org.sc.ScAdapter;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class RenovationCommonBiz {

    @Resource
    private ScAdapter scAdapter;

    public String getPurchaseMode(String loginFrom) {
        List<UserFunctionPermissionDTO> userFunctionPermissionDTOS = scAdapter.checkPermission(loginFrom);

        //权限判断逻辑
        String permission = getPermission(userFunctionPermissionDTOS);
        return  permission;
    }

    /**
     * Only entries whose hasPermission flag is non-null and true are kept, so a null flag counts
     * as no permission. With two or more held menu codes the result is batch purchase whatever the
     * codes are; for example, [Order, WholesaleOrder] gives BATCH_PURCHASE.
     */
    private String getPermission(List<UserFunctionPermissionDTO> userFunctionPermissionDTOS) {

       //菜单编码Order为代发，WholesaleOrder为批采，同时拥有多个权限时为批采
        List<String> menuCodeList = userFunctionPermissionDTOS.stream().filter(userFunctionPermissionDTO -> ObjectUtil.isNotNull(userFunctionPermissionDTO.getHasPermission()) && userFunctionPermissionDTO.getHasPermission()).collect(Collectors.toList()).stream().map(userFunctionPermissionDTO -> userFunctionPermissionDTO.getMenuCode()).collect(Collectors.toList());
        // An empty list means no granted menu, and hutool's Assert then throws
        // IllegalArgumentException with 没有权限 instead of returning.
        Assert.notEmpty(menuCodeList, "没有权限");
        if(menuCodeList.size() >1){
            return CustomerPurchaseModeEnum.BATCH_PURCHASE.getCode(); //批采
        } else {
           String permissionCode = "";
           String code = menuCodeList.get(0);
           if (StringUtils.equals("Order", code)) {
               permissionCode = CustomerPurchaseModeEnum.DROP_SHIPPING.getCode(); //代发
           }  else if (StringUtils.equals("WholesaleOrder", code)) {
               permissionCode = CustomerPurchaseModeEnum.BATCH_PURCHASE.getCode(); //批采
           }
           // A single code other than Order or WholesaleOrder leaves the empty string, so this
           // throws as well and the method never returns a blank code.
           Assert.notBlank(permissionCode, "没有权限");
           return  permissionCode;
        }
    }
}
