/*
 * Stand-in for the notification centre's client interface com.valsalin.nc.api.NcMessageRecordApi (not to be had): sending messages.
 */
package com.valsalin.nc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.nc.model.dto.MessageRecordDTO;

public interface NcMessageRecordApi {

    ApiResponse<Void> sendMessage(ApiRequest<MessageRecordDTO> request);
}
