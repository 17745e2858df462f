/*
 * Sends a message record to the message center and reports the outcome as an ApiResponse instead
 * of throwing.
 */
package com.valsalin.mdm.service.adapter.org.nc;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.nc.api.NcMessageRecordApi;
import com.valsalin.nc.model.dto.MessageRecordDTO;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 消息中心Api调用
 *
 */
@Service
public class NcAdapter {
    private static final Logger log = LoggerFactory.getLogger(NcAdapter.class);

    
    @Resource
    private NcMessageRecordApi ncMessageRecordApi;

    public ApiResponse<Void> sendMessage(MessageRecordDTO messageRecordDTO){
        // The guard matters because JSON.toJSONString serializes the DTO before the logger checks
        // the level.
        if (log.isDebugEnabled()) {
            log.debug("调用消息中心服务，发送消息，入参：{}", JSON.toJSONString(messageRecordDTO));
        }
        ApiRequest<MessageRecordDTO> request = new ApiRequest<>();
        request.setJsonData(messageRecordDTO);
        try {
            ApiResponse<Void> response = ncMessageRecordApi.sendMessage(request);
            return response;
        } catch (Exception e) {
            log.error("NcAdapter.sendMessage.error", e);
            return ApiResponse.failed("调用消息中心异常");
        }
    }

}
