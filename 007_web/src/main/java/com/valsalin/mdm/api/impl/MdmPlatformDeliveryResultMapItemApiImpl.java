/*
 * Answers the delivery result map item query under the api/mdm/delivery_result_map_item prefix by
 * handing the platform code to the business layer, which already builds the full ApiResponse, so
 * this class adds no wrapping or mapping of its own.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.MdmPlatformDeliveryResultMapItemApi;
import com.valsalin.mdm.api.model.vo.deliveryresultmap.DeliveryResultMapItemVO;
import com.valsalin.mdm.service.business.deliveryresultmap.MdmPlatformDeliveryResultMapItemBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link MdmPlatformDeliveryResultMapItemApi} from {@link MdmPlatformDeliveryResultMapItemBiz}. */
@RestController
@RequestMapping("api/mdm/delivery_result_map_item")
@RequiredArgsConstructor
public class MdmPlatformDeliveryResultMapItemApiImpl implements MdmPlatformDeliveryResultMapItemApi {

    private final MdmPlatformDeliveryResultMapItemBiz mdmPlatformDeliveryResultMapItemBiz;

    @Override
    public ApiResponse<List<DeliveryResultMapItemVO>> queryListByPlatformCode(String platformCode) {
        // Returned as is: whether the answer is a success or a failure is decided inside the
        // business call.
        return mdmPlatformDeliveryResultMapItemBiz.queryListByPlatformCode(platformCode);
    }
}
