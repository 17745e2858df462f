/*
 * Exposes one POST endpoint that forwards a company-account id to
 * CompanyAccountBiz.setCompanyAccountDefault and answers with an empty success.
 */
package com.valsalin.mdm.web.company;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.service.business.company.CompanyAccountBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link CompanyAccountBiz}. */
@RestController
@RequestMapping("mdm/company_account")
@RequiredArgsConstructor
public class CompanyAccountController {

    private final CompanyAccountBiz companyAccountBiz;

    @PostMapping("/v1/set_company_account_default")
    public ApiResponse<Void> setCompanyAccountDefault(@RequestParam Long id) {
        companyAccountBiz.setCompanyAccountDefault(id);
        return ApiResponse.success();
    }
}
