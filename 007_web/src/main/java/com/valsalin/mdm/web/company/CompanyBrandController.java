/*
 * Exposes two POST endpoints that pass a list of company-brand ids to CompanyBrandBiz to enable or
 * disable them in bulk. Each returns an empty success once the biz call returns.
 */
package com.valsalin.mdm.web.company;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.business.company.CompanyBrandBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link CompanyBrandBiz}. */
@RestController
@RequestMapping("mdm/company_brand")
@RequiredArgsConstructor
public class CompanyBrandController {

    private final CompanyBrandBiz companyBrandBiz;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        companyBrandBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        companyBrandBiz.batchEnable(ids);
        return ApiResponse.success();
    }
}
