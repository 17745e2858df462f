/*
 * Exposes POST endpoints that enable, disable or logically delete delivery result map items in
 * bulk by id, and that save one item through MdmPlatformDeliveryResultMapItemBiz. Bulk endpoints
 * return an empty success once the biz call returns; the save endpoint returns the biz response as
 * is.
 */
package com.valsalin.mdm.web.deliveryresultmap;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.deliveryresultmap.DeliveryResultMapSaveItemDTO;
import com.valsalin.mdm.service.business.deliveryresultmap.MdmPlatformDeliveryResultMapItemBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link MdmPlatformDeliveryResultMapItemBiz}. */
@RestController
@RequestMapping("mdm/mdm_platform_delivery_result_map_item")
@RequiredArgsConstructor
public class MdmPlatformDeliveryResultMapItemController {

    private final MdmPlatformDeliveryResultMapItemBiz mdmPlatformDeliveryResultMapItemBiz;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        mdmPlatformDeliveryResultMapItemBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        mdmPlatformDeliveryResultMapItemBiz.batchEnable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<Void> batchLogicDelete(@RequestBody List<Long> ids) {
        mdmPlatformDeliveryResultMapItemBiz.batchLogicDelete(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_result_map_item")
    public com.valsalin.framework.api.model.ApiResponse saveResultMapItem(@RequestBody DeliveryResultMapSaveItemDTO dto) {
        return mdmPlatformDeliveryResultMapItemBiz.saveResultMapItem(dto);
    }
}
