/*
 * Feign client that fetches the delivery-result mapping items configured for a platform code from
 * valsalin-mdm.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.deliveryresultmap.DeliveryResultMapItemVO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The code travels as the query parameter platform_code on a POST, and the response is a list, so
 * one platform can map to several items.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/delivery_result_map_item")
public interface MdmPlatformDeliveryResultMapItemApi {

    /**
     * 根据平台查询配置
     * @param platformCode 三方平台code
     * @return 配置
     */
    @PostMapping({"/v1/query_by_platform_code"})
    ApiResponse<List<DeliveryResultMapItemVO>> queryListByPlatformCode(@RequestParam("platform_code") String platformCode);
}
