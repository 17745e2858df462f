package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.company.CompanyAccountVO;
import com.valsalin.mdm.model.dto.company.CompanyAccountDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <p>
 * 公司账号 API 类
 *
 *
 * </p>
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/company_account")
public interface CompanyAccountApi {

    /**
     * 根据支付方式查询公司账号
     * @param request
     * @return List<CompanyAccountVO>
     */
    @PostMapping({"/v1/query_by_company_account_method"})
    ApiResponse<List<CompanyAccountVO>> queryByCompanyAccountMethod(@Valid @RequestBody ApiRequest<CompanyAccountDTO> request);

    /**
     * 根据公司账号id查询公司账号详情
     * @param companyAccountDTO
     * @return CompanyAccountVO
     */
    @PostMapping({"/v1/query_by_company_account_id"})
    ApiResponse<CompanyAccountVO> queryByCompanyAccountId(@RequestBody CompanyAccountDTO companyAccountDTO);


}
