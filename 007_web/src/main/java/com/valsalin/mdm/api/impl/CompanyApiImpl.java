/*
 * REST controller under api/mdm/company that forwards each company query to CompanyBiz and wraps
 * the CompanyVO or list it returns with ApiResponse.success. Some methods take an ApiRequest and
 * unwrap its JSON data, while others receive the DTO itself as the parameter. None of them
 * converts the business result.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CompanyApi;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.model.dto.company.CompanyDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.dto.company.CompanyStatusDTO;
import com.valsalin.mdm.service.business.company.CompanyBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link CompanyApi} from {@link CompanyBiz}. */
@RestController
@RequestMapping("api/mdm/company")
@RequiredArgsConstructor
public class CompanyApiImpl implements CompanyApi {

    private final CompanyBiz companyBiz;

    @Override
    public ApiResponse<CompanyVO> queryCompanyDetail(ApiRequest<CompanyQueryDTO> companyQueryDTO) {
        // The CompanyQueryDTO unwrapped from the request is what CompanyBiz receives for the
        // detail lookup.
        return ApiResponse.success(companyBiz.queryCompanyDetail(companyQueryDTO.getJsonData()));
    }

    @Override
    public ApiResponse<List<CompanyVO>> queryByCompanyIds(CompanyStatusDTO companyStatusDTO) {
        // Receives a CompanyStatusDTO directly, not wrapped in an ApiRequest, and returns the list
        // of companies CompanyBiz finds for it.
        return ApiResponse.success(companyBiz.queryByCompanyIds(companyStatusDTO));
    }

    @Override
    public ApiResponse<CompanyVO> queryByCompanyName(CompanyDTO companyDTO) {
        // A bare CompanyDTO is the lookup input here, and a single CompanyVO comes back.
        return ApiResponse.success(companyBiz.queryByCompanyName(companyDTO));
    }

    @Override
    public ApiResponse<List<CompanyVO>> queryCompanyList(ApiRequest<CompanyStatusDTO> request) {
        // Uses the same CompanyStatusDTO type as queryByCompanyIds, but unwrapped from an
        // ApiRequest.
        return ApiResponse.success(companyBiz.queryCompanyList(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<CompanyVO>> queryCompanyListNames(ApiRequest<CompanyQueryDTO> request) {
        // Unwraps a CompanyQueryDTO and returns the company list CompanyBiz builds for it.
        return ApiResponse.success(companyBiz.queryCompanyListNames(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<CompanyVO>> queryCompanyPsBrand(ApiRequest<CompanyQueryDTO> request) {
        // Same request shape as queryCompanyListNames, answered by CompanyBiz.queryCompanyPsBrand.
        return ApiResponse.success(companyBiz.queryCompanyPsBrand(request.getJsonData()));
    }
}
