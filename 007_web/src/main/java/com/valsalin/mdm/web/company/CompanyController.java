/*
 * Maps POST endpoints under mdm/company onto CompanyBiz, one biz call per endpoint. Most endpoints
 * wrap the biz result in ApiResponse.success, but query_page returns the ApiResponse the biz
 * builds itself. Two endpoints reach a biz method named queryPage, and Java picks the overload
 * from the argument type: CommonSearchRequest or QueryDynamicFormDataRequest. Saving and deleting
 * child tables validate the body first, while the other write endpoints forward it unvalidated.
 */
package com.valsalin.mdm.web.company;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.model.dto.company.CompanyDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.dto.company.CompanyStatusDTO;
import com.valsalin.mdm.service.business.company.CompanyBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link CompanyBiz}. */
@RestController
@RequestMapping("mdm/company")
@RequiredArgsConstructor
public class CompanyController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final CompanyBiz companyBiz;

    @PostMapping("/v1/delete_child_table_list")
    public ApiResponse<Void> deleteChildTableList(@RequestBody @Valid CompanyStatusDTO dto) {
        companyBiz.deleteChildTableList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/delete_company_list")
    public ApiResponse<Void> deleteCompanyList(@RequestBody CompanyStatusDTO dto) {
        companyBiz.deleteCompanyList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/page_select")
    public ApiResponse<PageResponse<CompanyVO>> pageSelect(@RequestBody CompanyDTO dto) {
        return ApiResponse.success(companyBiz.pageSelect(dto));
    }

    @PostMapping("/v1/query_encrypt_company_detail")
    public ApiResponse<CompanyVO> queryEncryptCompanyDetail(@RequestBody CompanyQueryDTO dto) {
        return ApiResponse.success(companyBiz.queryEncryptCompanyDetail(dto));
    }

    @PostMapping("/v1/query_page_common_search_request")
    public ApiResponse<SelectMindDataResponse> queryPageCommonSearchRequest(@RequestBody CommonSearchRequest commonSearchRequest) {
        // Calls the queryPage overload that takes a CommonSearchRequest, not the one used by the
        // query_page endpoint below.
        return ApiResponse.success(companyBiz.queryPage(commonSearchRequest));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<PageResponse<JSONObject>> queryPage(@RequestBody QueryDynamicFormDataRequest queryDataRequest) {
        // The biz returns a complete ApiResponse, so its status and message reach the caller
        // unchanged instead of being forced to success.
        return companyBiz.queryPage(queryDataRequest);
    }

    @PostMapping("/v1/query_page_v2")
    public ApiResponse<SelectMindDataResponse> queryPageV2(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(companyBiz.queryPageV2(commonSearchRequest));
    }

    @PostMapping("/v1/save_company")
    public ApiResponse<BasicsBatchVO> saveCompany(@RequestBody @Valid CompanyDTO dto) {
        return ApiResponse.success(companyBiz.saveCompany(dto));
    }

    @PostMapping("/v1/update_status_company")
    public ApiResponse<Void> updateStatusCompany(@RequestBody CompanyStatusDTO dto, @RequestParam String operateType) {
        companyBiz.updateStatusCompany(dto, operateType);
        return ApiResponse.success();
    }
}
