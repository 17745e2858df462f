/*
 * Serves the system config lookup under api/mdm/system_config: the DTO goes straight to the
 * business service, which returns the VO that is wrapped in a success response without conversion.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SystemConfigApi;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.mdm.service.business.systemconfig.SystemConfigBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Serves {@link SystemConfigApi} from {@link SystemConfigBiz}. */
@RestController
@RequestMapping("api/mdm/system_config")
@RequiredArgsConstructor
public class SystemConfigApiImpl implements SystemConfigApi {

    private final SystemConfigBiz systemConfigBiz;

    @Override
    public ApiResponse<SystemConfigVO> queryBySystemConfigKeyCode(SystemConfigDTO request) {
        // Takes the DTO directly, not inside an ApiRequest envelope, unlike several other lookups
        // in this module.
        return ApiResponse.success(systemConfigBiz.queryBySystemConfigKeyCode(request));
    }
}
