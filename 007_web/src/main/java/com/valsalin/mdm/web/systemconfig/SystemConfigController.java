/*
 * Maps four POST requests under mdm/system_config to SystemConfigBiz. querySystemConfigDetails and
 * saveForDynamicFormData pass on the ApiResponse the biz builds. saveSystemConfig wraps the
 * returned id in a success answer, and deleteSystemConfig answers an empty success. No body here
 * is checked against declared constraints.
 */
package com.valsalin.mdm.web.systemconfig;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigSaveDTO;
import com.valsalin.mdm.service.business.systemconfig.SystemConfigBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link SystemConfigBiz}. */
@RestController
@RequestMapping("mdm/system_config")
@RequiredArgsConstructor
public class SystemConfigController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SystemConfigBiz systemConfigBiz;

    @PostMapping("/v1/delete_system_config")
    public ApiResponse<Void> deleteSystemConfig(@RequestBody SystemConfigDTO dto) {
        systemConfigBiz.deleteSystemConfig(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_system_config_details")
    public ApiResponse<JSONObject> querySystemConfigDetails(@RequestParam String tableName) {
        // tableName is a required query parameter; the answer, code included, comes from the biz
        // unwrapped.
        return systemConfigBiz.querySystemConfigDetails(tableName);
    }

    @PostMapping("/v1/save_for_dynamic_form_data")
    public ApiResponse<Long> saveForDynamicFormData(@RequestBody ApiRequest<JSONObject> apiRequest) {
        // The whole ApiRequest envelope with its JSON object payload is handed to the biz, which
        // also builds the answer.
        return systemConfigBiz.saveForDynamicFormData(apiRequest);
    }

    @PostMapping("/v1/save_system_config")
    public ApiResponse<Long> saveSystemConfig(@RequestBody SystemConfigSaveDTO dto) {
        return ApiResponse.success(systemConfigBiz.saveSystemConfig(dto));
    }
}
