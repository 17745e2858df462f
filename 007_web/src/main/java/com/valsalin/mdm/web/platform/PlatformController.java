/*
 * Exposes platform admin actions under mdm/platform: batch enable, disable and logical delete by
 * id list, listing, save, saving and deleting mapping details, and a list of platforms that
 * support logistics pull. Save is the only endpoint that also reads the current login user from
 * the gateway auth service and hands it to the business bean. Batch calls answer with an empty
 * success, while the save and mapping endpoints return the business bean's own response.
 */
package com.valsalin.mdm.web.platform;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformSaveVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.model.dto.MdmPlatformMappingDetailsSaveDTO;
import com.valsalin.mdm.model.dto.MdmPlatformQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformSaveDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.service.business.platform.PlatformBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link PlatformBiz}. */
@RestController
@RequestMapping("mdm/platform")
@RequiredArgsConstructor
public class PlatformController {

    private final PlatformBiz platformBiz;
    /**
     * Used only by save, to fetch the caller's login info for the current request.
     */
    private final GateWayWebAuthService gateWayWebAuthService;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        platformBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        platformBiz.batchEnable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<Void> batchLogicDelete(@RequestBody List<Long> ids) {
        platformBiz.batchLogicDelete(ids);
        return ApiResponse.success();
    }

    /**
     * Takes a bare array of mapping-detail ids and returns the platform save view the business
     * bean builds.
     */
    @PostMapping("/v1/delete_mapping_detail")
    public ApiResponse<MdmPlatformSaveVO> deleteMappingDetail(@RequestBody List<Long> ids) {
        return platformBiz.deleteMappingDetail(ids);
    }

    @PostMapping("/v1/query_platform_list")
    public ApiResponse<List<MdmPlatform>> queryPlatformList(@RequestBody MdmPlatformQueryDTO mdmPlatformQueryDTO) {
        return ApiResponse.success(platformBiz.queryPlatformList(mdmPlatformQueryDTO));
    }

    /**
     * The user info is read here at request time, so the business bean receives it as an argument
     * alongside the DTO.
     */
    @PostMapping("/v1/save")
    public ApiResponse<MdmPlatformSaveVO> save(@RequestBody MdmPlatformSaveDTO dto) {
        return platformBiz.save(dto, gateWayWebAuthService.getCurrentLoginUserInfo());
    }

    @PostMapping("/v1/save_mapping_details")
    public ApiResponse<MdmPlatformSaveVO> saveMappingDetails(@RequestBody MdmPlatformMappingDetailsSaveDTO dto) {
        return platformBiz.saveMappingDetails(dto);
    }

    /**
     * Takes no request body; the list comes entirely from the business bean.
     */
    @PostMapping("/v1/support_pull_logistic_list")
    public ApiResponse<List<MdmPlatformVO>> supportPullLogisticList() {
        return ApiResponse.success(platformBiz.supportPullLogisticList());
    }
}
