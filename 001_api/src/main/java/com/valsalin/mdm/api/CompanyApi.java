package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.model.dto.company.CompanyDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.dto.company.CompanyStatusDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <p>
 * 公司 API 类
 *
 *
 * </p>
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/company")
public interface CompanyApi {

    /**
     * 根据公司id查询公司详情
     * @param companyQueryDTO
     * @return CompanyVO
     */
    @PostMapping({"/v1/query_company_detail"})
    ApiResponse<CompanyVO> queryCompanyDetail(@Valid @RequestBody ApiRequest<CompanyQueryDTO> companyQueryDTO);

    /**
     * 根据公司ID查询列表
     * @param companyStatusDTO
     * @return List<CompanyVO>
     */
    @PostMapping({"/v1/query_by_company_ids"})
    ApiResponse<List<CompanyVO>> queryByCompanyIds(@RequestBody CompanyStatusDTO companyStatusDTO);

    /**
     * 根据公司名称查询公司详情
     * @param companyDTO
     * @return CompanyVO
     */
    @PostMapping({"/v1/query_by_company_name"})
    ApiResponse<CompanyVO> queryByCompanyName(@RequestBody CompanyDTO companyDTO);

    /**
     * 查询公司列表
     * @param request
     * @return CompanyVO列表
     */
    @PostMapping({"/v1/query_company_list"})
    ApiResponse<List<CompanyVO>> queryCompanyList(@RequestBody ApiRequest<CompanyStatusDTO> request);

    /**
     * 根据公司名称查询公司列表
     * @param request
     * @return CompanyVO列表
     */
    @PostMapping({"/v1/query_company_by_names"})
    ApiResponse<List<CompanyVO>> queryCompanyListNames(@RequestBody ApiRequest<CompanyQueryDTO> request);


    /**
     * 根据品牌查询公司列表
     * @param request
     * @return CompanyVO列表
     */
    @PostMapping({"/v1/query_company_by_ps_brand"})
    ApiResponse<List<CompanyVO>> queryCompanyPsBrand(@RequestBody ApiRequest<CompanyQueryDTO> request);

}
