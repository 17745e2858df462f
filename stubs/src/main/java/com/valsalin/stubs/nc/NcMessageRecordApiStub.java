/*
 * Stand-in for the notification centre's remote NcMessageRecordApi (not to be had): a sent message becomes a
 * "messages" record of the stub data ({msgCode, title, content, oaUserIdList}).
 */
package com.valsalin.stubs.nc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.nc.api.NcMessageRecordApi;
import com.valsalin.nc.model.dto.MessageRecordDTO;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequiredArgsConstructor
public class NcMessageRecordApiStub implements NcMessageRecordApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<Void> sendMessage(ApiRequest<MessageRecordDTO> request) {
        MessageRecordDTO dto = request.getJsonData();
        dto.getMessageInfoList().forEach(info -> {
            JSONObject message = (JSONObject) JSON.toJSON(info);
            message.put("msgCode", dto.getMsgCode());
            log.info("stub nc: sent message {}", store.add(StubDataStore.MESSAGES, message));
        });
        return ApiResponse.success();
    }
}
