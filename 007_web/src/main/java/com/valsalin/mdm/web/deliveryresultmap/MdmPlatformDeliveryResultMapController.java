/*
 * Exposes POST endpoints that enable, disable or logically delete delivery result maps in bulk by
 * id, and that save one map through MdmPlatformDeliveryResultMapBiz. The bulk endpoints answer
 * with an empty success after the biz returns, while saving returns the biz's own response.
 */
package com.valsalin.mdm.web.deliveryresultmap;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.deliveryresultmap.DeliveryResultMapSaveDTO;
import com.valsalin.mdm.service.business.deliveryresultmap.MdmPlatformDeliveryResultMapBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link MdmPlatformDeliveryResultMapBiz}. */
@RestController
@RequestMapping("mdm/mdm_platform_delivery_result_map")
@RequiredArgsConstructor
public class MdmPlatformDeliveryResultMapController {

    private final MdmPlatformDeliveryResultMapBiz mdmPlatformDeliveryResultMapBiz;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        mdmPlatformDeliveryResultMapBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        mdmPlatformDeliveryResultMapBiz.batchEnable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<Void> batchLogicDelete(@RequestBody List<Long> ids) {
        mdmPlatformDeliveryResultMapBiz.batchLogicDelete(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_result_map")
    public ApiResponse saveResultMap(@RequestBody DeliveryResultMapSaveDTO dto) {
        return mdmPlatformDeliveryResultMapBiz.saveResultMap(dto);
    }
}
