/*
 * Serves pay channel lookups under api/mdm/pay_channel by unwrapping each ApiRequest payload,
 * calling the business service, and copying its results by matching property names into
 * PayChannelVO before wrapping them in a success response.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.PayChannelApi;
import com.valsalin.mdm.api.model.vo.paychannel.PayChannelVO;
import com.valsalin.mdm.model.dto.paychannel.PayChannelDTO;
import com.valsalin.mdm.service.business.paychannel.PayChannelBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link PayChannelApi} from {@link PayChannelBiz}. */
@RestController
@RequestMapping("api/mdm/pay_channel")
@RequiredArgsConstructor
public class PayChannelApiImpl implements PayChannelApi {

    private final PayChannelBiz payChannelBiz;

    @Override
    public ApiResponse<PayChannelVO> queryPayChannelDetail(ApiRequest<PayChannelDTO> request) {
        // One channel for the payload's criteria, copied into a single VO.
        return ApiResponse.success(BeanUtil.copyProperties(payChannelBiz.queryPayChannelDetail(request.getJsonData()), PayChannelVO.class));
    }

    @Override
    public ApiResponse<List<PayChannelVO>> batchPayChannel(ApiRequest<PayChannelDTO> request) {
        // Takes the same payload type as the detail query, but the business layer returns a list
        // and each element is copied into its own VO.
        return ApiResponse.success(BeanUtil.copyToList(payChannelBiz.batchPayChannel(request.getJsonData()), PayChannelVO.class));
    }
}
