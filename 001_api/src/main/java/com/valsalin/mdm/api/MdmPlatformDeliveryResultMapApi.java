/*
 * Feign client that reads delivery-result mapping configuration from valsalin-mdm, either for one
 * platform code or as the list the query_all_enable endpoint returns.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.deliveryresultmap.DeliveryResultMapVO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The platformCode argument goes on the wire as the snake_case query parameter platform_code.
 * Renaming the Java parameter leaves that name unchanged.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/delivery_result_map")
public interface MdmPlatformDeliveryResultMapApi {

    /**
     * 根据异常类型获取配置
     * @param platformCode 平台code
     * @return 配置
     */
    @PostMapping({"/v1/query_by_exception_type"})
    ApiResponse<DeliveryResultMapVO> queryByExceptionType(@RequestParam("platform_code") String platformCode);

    /**
     * 查询所以可用的平台配置
     * @return 配置
     */
    @PostMapping({"/v1/query_all_enable"})
    ApiResponse<List<DeliveryResultMapVO>> queryAllEnable();
}
