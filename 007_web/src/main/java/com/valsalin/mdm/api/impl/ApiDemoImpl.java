/*
 * REST controller for the demo API: it loads an order through the repository service and returns
 * it as a DemoVo.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.ApiDemo;
import com.valsalin.mdm.api.model.vo.demo.DemoVo;
import com.valsalin.mdm.dao.repository.IOrderRepositoryService;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RestController;

/** Serves {@link ApiDemo} from {@link IOrderRepositoryService}. */
@RestController
@RequiredArgsConstructor
public class ApiDemoImpl implements ApiDemo {

    private final IOrderRepositoryService orderRepositoryService;

    @Override
    public ApiResponse<DemoVo> selectOrderById(Integer orderId) {
        // BeanUtil.copyProperties builds a new DemoVo from the same-named properties of the loaded
        // order, so order fields without a DemoVo counterpart are dropped.
        return ApiResponse.success(BeanUtil.copyProperties(orderRepositoryService.selectOrderById(orderId), DemoVo.class));
    }
}
