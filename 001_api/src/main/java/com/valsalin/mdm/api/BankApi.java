/*
 * Feign client that looks up one bank record by id from valsalin-mdm under api/mdm/bank.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.bank.BankDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/bank")
public interface BankApi {

    /**
     * The id goes as a query parameter on a POST.
     */
    @PostMapping("/v1/get_by_id")
    ApiResponse<BankDTO> getById(@RequestParam("id") Long id);
}
