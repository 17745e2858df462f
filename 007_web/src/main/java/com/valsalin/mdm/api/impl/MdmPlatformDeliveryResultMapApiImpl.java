/*
 * REST controller under api/mdm/delivery_result_map whose two endpoints return the ApiResponse
 * built by MdmPlatformDeliveryResultMapBiz unchanged, so status and data come entirely from the
 * business layer.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.MdmPlatformDeliveryResultMapApi;
import com.valsalin.mdm.api.model.vo.deliveryresultmap.DeliveryResultMapVO;
import com.valsalin.mdm.service.business.deliveryresultmap.MdmPlatformDeliveryResultMapBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link MdmPlatformDeliveryResultMapApi} from {@link MdmPlatformDeliveryResultMapBiz}. */
@RestController
@RequestMapping("api/mdm/delivery_result_map")
@RequiredArgsConstructor
public class MdmPlatformDeliveryResultMapApiImpl implements MdmPlatformDeliveryResultMapApi {

    private final MdmPlatformDeliveryResultMapBiz mdmPlatformDeliveryResultMapBiz;

    @Override
    public ApiResponse<DeliveryResultMapVO> queryByExceptionType(String platformCode) {
        // The platform code string is the only input to queryByExceptionType, which yields one
        // DeliveryResultMapVO.
        return mdmPlatformDeliveryResultMapBiz.queryByExceptionType(platformCode);
    }

    @Override
    public ApiResponse<List<DeliveryResultMapVO>> queryAllEnable() {
        // Takes no input; the list of DeliveryResultMapVO comes from queryAllEnable.
        return mdmPlatformDeliveryResultMapBiz.queryAllEnable();
    }
}
