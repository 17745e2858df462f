/*
 * Exposes platform-heads admin actions under mdm/platform_heads. Batch enable, disable and logical
 * delete take a bare id array and answer with an empty success. Save passes the current login user
 * from the gateway auth service to the business bean and returns that bean's response.
 */
package com.valsalin.mdm.web.platform;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsSaveVO;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsSaveDTO;
import com.valsalin.mdm.service.business.platform.PlatformHeadsBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link PlatformHeadsBiz}. */
@RestController
@RequestMapping("mdm/platform_heads")
@RequiredArgsConstructor
public class PlatformHeadsController {

    private final PlatformHeadsBiz platformHeadsBiz;
    /**
     * Read only in save.
     */
    private final GateWayWebAuthService gateWayWebAuthService;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        platformHeadsBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        platformHeadsBiz.batchEnable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<Void> batchLogicDelete(@RequestBody List<Long> ids) {
        platformHeadsBiz.batchLogicDelete(ids);
        return ApiResponse.success();
    }

    /**
     * Login info is fetched per request here and handed to the business bean together with the
     * DTO.
     */
    @PostMapping("/v1/save")
    public ApiResponse<MdmPlatformHeadsSaveVO> save(@RequestBody MdmPlatformHeadsSaveDTO dto) {
        return platformHeadsBiz.save(dto, gateWayWebAuthService.getCurrentLoginUserInfo());
    }
}
