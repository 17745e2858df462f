/*
 * Exposes logistics-company-type admin actions under mdm/logistics_company_type using four
 * business beans: one for listing and saving, and one each for batch delete, disable and enable.
 * The three batch endpoints share a shape: a BatchIdsDTO body goes to that bean's
 * basicBatchHandle, whose ApiResponse is returned untouched. The list and save endpoints wrap
 * their results in a success response.
 */
package com.valsalin.mdm.web.logisticscompany;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyTypeVO;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.model.dto.logistics.LogisticsCompanyTypeSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyTypeBiz;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyTypeDeleteBiz;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyTypeDisableBiz;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyTypeEnableBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link LogisticsCompanyTypeBiz}, {@link LogisticsCompanyTypeDeleteBiz}, {@link LogisticsCompanyTypeDisableBiz}, {@link LogisticsCompanyTypeEnableBiz}. */
@RestController
@RequestMapping("mdm/logistics_company_type")
@RequiredArgsConstructor
public class LogisticsCompanyTypeController {

    /**
     * All four fields are final, so Lombok's constructor takes them in declaration order and
     * Spring must supply one bean for each.
     */
    private final LogisticsCompanyTypeBiz logisticsCompanyTypeBiz;
    private final LogisticsCompanyTypeDeleteBiz logisticsCompanyTypeDeleteBiz;
    private final LogisticsCompanyTypeDisableBiz logisticsCompanyTypeDisableBiz;
    private final LogisticsCompanyTypeEnableBiz logisticsCompanyTypeEnableBiz;

    @PostMapping("/v1/query_all_logistics_company_list")
    public ApiResponse<List<LogisticsCompanyTypeVO>> queryAllLogisticsCompanyList(@RequestBody LogisticsQueryDTO dto) {
        return ApiResponse.success(logisticsCompanyTypeBiz.queryAllLogisticsCompanyList(dto));
    }

    @PostMapping("/v1/save_company")
    public ApiResponse<Long> saveCompany(@RequestBody @Valid LogisticsCompanyTypeSaveDTO dto) {
        return ApiResponse.success(logisticsCompanyTypeBiz.saveCompany(dto));
    }

    /**
     * The path mirrors the business bean's name, and the payload type is Object because
     * basicBatchHandle's result is passed through as is.
     */
    @PostMapping("/v1/logistics_company_type_delete_biz")
    public ApiResponse<Object> logisticsCompanyTypeDelete(@RequestBody BatchIdsDTO dto) {
        return logisticsCompanyTypeDeleteBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/logistics_company_type_disable_biz")
    public ApiResponse<Object> logisticsCompanyTypeDisable(@RequestBody BatchIdsDTO dto) {
        return logisticsCompanyTypeDisableBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/logistics_company_type_enable_biz")
    public ApiResponse<Object> logisticsCompanyTypeEnable(@RequestBody BatchIdsDTO dto) {
        return logisticsCompanyTypeEnableBiz.basicBatchHandle(dto);
    }
}
