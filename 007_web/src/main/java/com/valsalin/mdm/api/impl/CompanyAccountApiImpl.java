/*
 * REST controller under api/mdm/company_account that passes company-account queries to
 * CompanyAccountBiz, which already returns CompanyAccountVO objects, and wraps them as success
 * responses.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CompanyAccountApi;
import com.valsalin.mdm.api.model.vo.company.CompanyAccountVO;
import com.valsalin.mdm.model.dto.company.CompanyAccountDTO;
import com.valsalin.mdm.service.business.company.CompanyAccountBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link CompanyAccountApi} from {@link CompanyAccountBiz}. */
@RestController
@RequestMapping("api/mdm/company_account")
@RequiredArgsConstructor
public class CompanyAccountApiImpl implements CompanyAccountApi {

    private final CompanyAccountBiz companyAccountBiz;

    @Override
    public ApiResponse<List<CompanyAccountVO>> queryByCompanyAccountMethod(ApiRequest<CompanyAccountDTO> request) {
        // Takes its DTO from the ApiRequest's JSON data, whereas queryByCompanyAccountId below
        // receives the CompanyAccountDTO directly as its parameter.
        return ApiResponse.success(companyAccountBiz.queryByCompanyAccountMethod(request.getJsonData()));
    }

    @Override
    public ApiResponse<CompanyAccountVO> queryByCompanyAccountId(CompanyAccountDTO companyAccountDTO) {
        // The whole DTO, not just an id, is passed to the business layer, and the single
        // CompanyAccountVO it returns is wrapped unchanged.
        return ApiResponse.success(companyAccountBiz.queryByCompanyAccountId(companyAccountDTO));
    }
}
