/*
 * Maps three POST requests under mdm/sender to SenderBiz. queryPage passes on the ApiResponse the
 * biz builds, code included. The other two handlers wrap their result in a success answer. Only
 * saveSender checks its body against declared constraints.
 */
package com.valsalin.mdm.web.sender;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.mdm.api.model.vo.sender.SenderVO;
import com.valsalin.mdm.model.dto.sender.SenderDTO;
import com.valsalin.mdm.service.business.sender.SenderBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link SenderBiz}. */
@RestController
@RequestMapping("mdm/sender")
@RequiredArgsConstructor
public class SenderController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SenderBiz senderBiz;

    @PostMapping("/v1/query_encrypt_sender_detail")
    public ApiResponse<SenderVO> queryEncryptSenderDetail(@RequestBody SenderDTO dto) {
        return ApiResponse.success(senderBiz.queryEncryptSenderDetail(dto));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<PageResponse<JSONObject>> queryPage(@RequestBody QueryDynamicFormDataRequest queryDataRequest) {
        // Not wrapped: the page of JSON rows and the answer's code come from the biz as they are.
        return senderBiz.queryPage(queryDataRequest);
    }

    @PostMapping("/v1/save_sender")
    public ApiResponse<Long> saveSender(@RequestBody @Valid SenderDTO dto) {
        // @Valid means a body breaking a declared rule is refused before this call.
        return ApiResponse.success(senderBiz.saveSender(dto));
    }
}
