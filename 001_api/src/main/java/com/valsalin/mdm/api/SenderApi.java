/*
 * Declares a one-method Feign client that fetches sender details from the valsalin-mdm service,
 * posting an ApiRequest-wrapped SenderDTO as JSON.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.sender.SenderVO;
import com.valsalin.mdm.model.dto.sender.SenderDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The single call resolves to api/mdm/sender/v1/query_sender_detail and returns one SenderVO.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/sender")
public interface SenderApi {

    /**
     * 查询发件人信息详情
     */
    @PostMapping("/v1/query_sender_detail")
    ApiResponse<SenderVO> querySenderDetail(@RequestBody ApiRequest<SenderDTO> enterpriseCode);
}
