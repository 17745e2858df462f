/*
 * Feign client for valsalin-mdm that fetches a list of MdmCompensateTypeVO.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/compensateType")
public interface CompensateTypeApi {

    /**
     * The request carries no arguments, so the server alone chooses the entries returned.
     */
    @PostMapping("/v1/getAllList")
    ApiResponse<List<MdmCompensateTypeVO>> getAllList();
}
