/*
 * Declares a Feign client for the pay-channel endpoints of the valsalin-mdm service. Both calls
 * post an ApiRequest-wrapped PayChannelDTO as JSON.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.paychannel.PayChannelVO;
import com.valsalin.mdm.model.dto.paychannel.PayChannelDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/pay_channel")
public interface PayChannelApi {
    /**
     * Resolves to api/mdm/pay_channel/v1/query_pay_channel_detail and returns one PayChannelVO.
     */
    @PostMapping("/v1/query_pay_channel_detail")
    ApiResponse<PayChannelVO> queryPayChannelDetail(@Valid @RequestBody ApiRequest<PayChannelDTO> request);

    /**
     * Takes the same request type as the detail call but returns a list.
     */
    @PostMapping("/v1/batch_pay_channel")
    ApiResponse<List<PayChannelVO>> batchPayChannel(@RequestBody ApiRequest<PayChannelDTO> request);
}
