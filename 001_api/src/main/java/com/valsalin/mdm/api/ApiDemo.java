/*
 * Declares a Feign client for the valsalin-demo service that fetches one DemoVo by an integer
 * order id.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.demo.DemoVo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(
        name = "valsalin-demo"
)
public interface ApiDemo {
    /**
     * The path has no leading slash, and orderId goes as a required query parameter rather than a
     * body.
     */
    @PostMapping({"getById"})
    ApiResponse<DemoVo> selectOrderById(@RequestParam(required = true,name = "orderId") Integer orderId);
}
