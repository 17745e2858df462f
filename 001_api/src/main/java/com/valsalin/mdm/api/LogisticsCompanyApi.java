package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyTypeVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyQueryDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 物流公司 API 类
 *
 *
 * </p>
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/logistics_company")
public interface LogisticsCompanyApi {

    /**
     * 查询物流公司列表
     *
     * @param request 接口入参
     * @return LogisticsCompanyVO列表
     */
    @PostMapping("/v1/query_logistics_company_list")
    ApiResponse<List<LogisticsCompanyVO>> queryLogisticsCompanyList(@RequestBody ApiRequest<LogisticsCompanyDTO> request);

    /**
     * 根据物流公司查询审核通过对象
     *
     * @param logisticsCompanyQueryDTOList logisticsCompanyQueryDTOList
     * @return LogisticsCompanyVO
     */
    @PostMapping("/v1/query_logistics_company_info")
    ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyInfo(@RequestBody @Validated ApiRequest<LogisticsCompanyQueryDTO> logisticsCompanyQueryDTOList);

    /**
     * 查询物流公司列表
     *
     * @param platformCode 平台编码
     * @return LogisticsCompanyVO列表
     */
    @PostMapping("/v1/query_logistics_company_list_by_platform_code")
    ApiResponse<List<LogisticsCompanyVO>> queryLogisticsCompanyListByPlatformCode(@RequestParam(name = "platformCode") String platformCode);

    /**
     * 查询物流公司详情
     *
     * @param request 接口入参
     * @return LogisticsCompanyVO
     */
    @PostMapping("/v1/query_logistics_company_detail")
    ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyDetail(@Valid @RequestBody ApiRequest<LogisticsCompanyDTO> request);

    /**
     * 根据编号(三方)查询承运公司
     *
     * @param logisticsCompanyDTO logisticsCompanyDTO
     * @return LogisticsCompanyVO
     */
    @PostMapping({"/v1/query_logistics_company_third_code"})
    ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyDetailByThirdCode(@RequestBody LogisticsCompanyDTO logisticsCompanyDTO);

    /**
     * 根据名称查询承运公司
     *
     * @param logisticsCompanyQueryDTO logisticsCompanyQueryDTO
     * @return LogisticsCompanyVO
     */
    @PostMapping({"/v1/query_by_name"})
    ApiResponse<LogisticsCompanyVO> queryByName(@RequestBody LogisticsCompanyQueryDTO logisticsCompanyQueryDTO);


    /**
     *
     * 根据编号(三方) 查询文职物流
     * @param logisticsCompanyDTO logisticsCompanyDTO
     * @return LogisticsCompanyVO
     */
    @PostMapping({"/v1/query_office_logistics_company_third_code"})
    ApiResponse<LogisticsCompanyVO> queryOfficeLogisticsCompanyDetailByThirdCode(@RequestBody LogisticsCompanyDTO logisticsCompanyDTO);

    /**
     * 查询物流公司列表
     *
     * @param request 接口入参
     * @return LogisticsCompanyVO列表
     */
    @PostMapping("/v1/query_logistics_company_list_all")
    ApiResponse<List<LogisticsCompanyVO>> queryLogisticsCompanyListAll(@RequestBody ApiRequest<LogisticsCompanyDTO> request);

    /**
     * 平台物流id查询物流对象
     *
     * @param logisticsCompanyQueryDTO logisticsCompanyQueryDTO
     * @return LogisticsCompanyVO
     */
    @PostMapping("/v1/query_logistics_company_by_platform_logistics")
    ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyInfoByPlatformLogistics(@RequestBody LogisticsCompanyQueryDTO logisticsCompanyQueryDTO);


    /**
     *
     * 根据编号(Wms官方编码) 查询文职物流
     * @param logisticsCompanyDTO logisticsCompanyDTO
     * @return LogisticsCompanyVO
     */
    @PostMapping({"/v1/query_office_logistics_company_wms_official_code"})
    ApiResponse<LogisticsCompanyVO> queryOfficeLogisticsCompanyDetailByWmsOfficialCode(@RequestBody LogisticsCompanyDTO logisticsCompanyDTO);

    /**
     *
     * 根据类型查询物流公司
     * @param request request
     * @return LogisticsCompanyVO
     */
    @PostMapping({"/v1/query_logistics_by_type"})
    ApiResponse<LogisticsCompanyVO> queryLogisticsByType(@RequestBody ApiRequest<LogisticsQueryDTO> request);

    /**
     * 查第三方物流
     * @param request request
     * @return LogisticsCompanyTypeVO列表
     */
    @PostMapping("/v1/query_logistics_company_type")
    ApiResponse<List<LogisticsCompanyTypeVO>> queryLogisticsCompany(@RequestBody ApiRequest<LogisticsQueryDTO> request);

    /**
     * 查文职物流(及当前平台的第三方物流)
     * @param request request
     * @return LogisticsCompanyPlatformVO列表
     */
    @PostMapping("/v1/query_logistics_company_platform")
    ApiResponse<List<LogisticsCompanyPlatformVO>> queryLogisticsCompanyPlatform(@RequestBody ApiRequest<LogisticsQueryDTO> request);

    /**
     * 根据id查平台物流公司
     * @param request request
     * @return LogisticsCompanyPlatformVO
     */
    @PostMapping("/v1/query_logistics_company_platform_by_id")
    ApiResponse<LogisticsCompanyPlatformVO> queryLogisticsCompanyPlatformById(@RequestBody ApiRequest<LogisticsQueryDTO> request);
}
