/*
 * Serves the sender detail lookup under api/mdm/sender: the ApiRequest payload goes to the
 * business service and its result is copied by matching property names into SenderVO.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SenderApi;
import com.valsalin.mdm.api.model.vo.sender.SenderVO;
import com.valsalin.mdm.model.dto.sender.SenderDTO;
import com.valsalin.mdm.service.business.sender.SenderBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Serves {@link SenderApi} from {@link SenderBiz}. */
@RestController
@RequestMapping("api/mdm/sender")
@RequiredArgsConstructor
public class SenderApiImpl implements SenderApi {

    private final SenderBiz senderBiz;

    @Override
    public ApiResponse<SenderVO> querySenderDetail(ApiRequest<SenderDTO> enterpriseCode) {
        // The parameter is named enterpriseCode but is the whole SenderDTO envelope; its unwrapped
        // payload is passed on as is.
        return ApiResponse.success(BeanUtil.copyProperties(senderBiz.querySenderDetail(enterpriseCode.getJsonData()), SenderVO.class));
    }
}
