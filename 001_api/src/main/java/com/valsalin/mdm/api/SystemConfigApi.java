/*
 * Declares a one-method Feign client that reads a system configuration entry from the valsalin-mdm
 * service by key code.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;

import jakarta.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/system_config")
public interface SystemConfigApi {

    @PostMapping("/v1/query_by_system_config_key_code")
    ApiResponse<SystemConfigVO> queryBySystemConfigKeyCode(@Valid @RequestBody SystemConfigDTO request);
}
