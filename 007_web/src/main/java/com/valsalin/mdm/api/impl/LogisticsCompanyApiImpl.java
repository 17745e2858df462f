/*
 * REST controller under api/mdm/logistics_company that answers logistics-company queries from two
 * business services: LogisticsCompanyTypeBiz serves the type list and LogisticsCompanyBiz serves
 * every other endpoint. Parameters arrive either as an ApiRequest whose JSON data is unwrapped, or
 * as a bare DTO or platform code. Results are wrapped with ApiResponse.success. Only queryByName
 * copies its result into a new LogisticsCompanyVO; the rest pass the business objects through.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.LogisticsCompanyApi;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyTypeVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyQueryDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyBiz;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyTypeBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link LogisticsCompanyApi} from {@link LogisticsCompanyBiz}, {@link LogisticsCompanyTypeBiz}. */
@RestController
@RequestMapping("api/mdm/logistics_company")
@RequiredArgsConstructor
public class LogisticsCompanyApiImpl implements LogisticsCompanyApi {

    private final LogisticsCompanyBiz logisticsCompanyBiz;
    private final LogisticsCompanyTypeBiz logisticsCompanyTypeBiz;

    @Override
    public ApiResponse<List<LogisticsCompanyVO>> queryLogisticsCompanyList(ApiRequest<LogisticsCompanyDTO> request) {
        // Unwraps a LogisticsCompanyDTO and returns the matching companies as a list.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyList(request.getJsonData()));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyInfo(ApiRequest<LogisticsCompanyQueryDTO> logisticsCompanyQueryDTOList) {
        // The parameter holds a single LogisticsCompanyQueryDTO, which is unwrapped and answered
        // with one LogisticsCompanyVO.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyInfo(logisticsCompanyQueryDTOList.getJsonData()));
    }

    @Override
    public ApiResponse<List<LogisticsCompanyVO>> queryLogisticsCompanyListByPlatformCode(String platformCode) {
        // The platform code string goes to the business layer unchanged, with no blank check here.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyListByPlatformCode(platformCode));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyDetail(ApiRequest<LogisticsCompanyDTO> request) {
        // Detail lookup by the LogisticsCompanyDTO taken from the request's JSON data.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyDetail(request.getJsonData()));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyDetailByThirdCode(LogisticsCompanyDTO logisticsCompanyDTO) {
        // Receives the DTO directly; the third-code lookup itself lives in LogisticsCompanyBiz.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyDetailByThirdCode(logisticsCompanyDTO));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryByName(LogisticsCompanyQueryDTO logisticsCompanyQueryDTO) {
        // BeanUtil.copyProperties builds the LogisticsCompanyVO from same-named properties, so VO
        // fields that the business result lacks stay unset.
        return ApiResponse.success(BeanUtil.copyProperties(logisticsCompanyBiz.queryByName(logisticsCompanyQueryDTO), LogisticsCompanyVO.class));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryOfficeLogisticsCompanyDetailByThirdCode(LogisticsCompanyDTO logisticsCompanyDTO) {
        // Same DTO and response shape as queryLogisticsCompanyDetailByThirdCode, but routed to the
        // business layer's office variant.
        return ApiResponse.success(logisticsCompanyBiz.queryOfficeLogisticsCompanyDetailByThirdCode(logisticsCompanyDTO));
    }

    @Override
    public ApiResponse<List<LogisticsCompanyVO>> queryLogisticsCompanyListAll(ApiRequest<LogisticsCompanyDTO> request) {
        // List query like queryLogisticsCompanyList, but it calls queryLogisticsCompanyListAll in
        // the business layer.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyListAll(request.getJsonData()));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryLogisticsCompanyInfoByPlatformLogistics(LogisticsCompanyQueryDTO logisticsCompanyQueryDTO) {
        // A bare LogisticsCompanyQueryDTO, not wrapped in an ApiRequest, yields one company.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyInfoByPlatformLogistics(logisticsCompanyQueryDTO));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryOfficeLogisticsCompanyDetailByWmsOfficialCode(LogisticsCompanyDTO logisticsCompanyDTO) {
        // Another office lookup with the bare DTO, served by
        // queryOfficeLogisticsCompanyDetailByWmsOfficialCode.
        return ApiResponse.success(logisticsCompanyBiz.queryOfficeLogisticsCompanyDetailByWmsOfficialCode(logisticsCompanyDTO));
    }

    @Override
    public ApiResponse<LogisticsCompanyVO> queryLogisticsByType(ApiRequest<LogisticsQueryDTO> request) {
        // The endpoint and business names differ: queryLogisticsByType is answered by
        // queryLogisticsCompanyByPidAndLev with the unwrapped LogisticsQueryDTO.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyByPidAndLev(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<LogisticsCompanyTypeVO>> queryLogisticsCompany(ApiRequest<LogisticsQueryDTO> request) {
        // The only call to LogisticsCompanyTypeBiz; its list method shares its name with one in
        // LogisticsCompanyBiz but returns LogisticsCompanyTypeVO items.
        return ApiResponse.success(logisticsCompanyTypeBiz.queryLogisticsCompanyList(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<LogisticsCompanyPlatformVO>> queryLogisticsCompanyPlatform(ApiRequest<LogisticsQueryDTO> request) {
        // Platform list for the unwrapped LogisticsQueryDTO, returned as
        // LogisticsCompanyPlatformVO items.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyPlatform(request.getJsonData()));
    }

    @Override
    public ApiResponse<LogisticsCompanyPlatformVO> queryLogisticsCompanyPlatformById(ApiRequest<LogisticsQueryDTO> request) {
        // Single platform record for the unwrapped LogisticsQueryDTO.
        return ApiResponse.success(logisticsCompanyBiz.queryLogisticsCompanyPlatformById(request.getJsonData()));
    }
}
