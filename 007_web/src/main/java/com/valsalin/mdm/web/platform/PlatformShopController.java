/*
 * Exposes platform-shop admin actions under mdm/platform_shop: batch enable, disable and logical
 * delete, several shop queries, save, update, a batch update and shop authorization. Most
 * endpoints wrap the business bean's result in a success response, while update and batch update
 * return the response their bean builds. exec loads the shop by id and picks an authorization
 * command by the shop's platform code. The command comes from a map Spring fills with every
 * PlatformShopAuthCmd bean, and exec returns that command's result.
 */
package com.valsalin.mdm.web.platform;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.model.request.SelectorQueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopAuthInfoVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopPageDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopQueryByListDTO;
import com.valsalin.mdm.model.dto.platform.PlatformShopAuthInfoDTO;
import com.valsalin.mdm.model.dto.platform.PlatformShopBatchUpdateDTO;
import com.valsalin.mdm.model.dto.platform.PlatformShopDTO;
import com.valsalin.mdm.model.entity.PlatformShop;
import com.valsalin.mdm.service.auth.PlatformShopAuthCmd;
import com.valsalin.mdm.service.business.platform.PlatformShopBatchUpdateBiz;
import com.valsalin.mdm.service.business.platform.PlatformShopBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

/** Admin-screen entries of {@link PlatformShopBiz}, {@link PlatformShopBatchUpdateBiz}. */
@RestController
@RequestMapping("mdm/platform_shop")
@RequiredArgsConstructor
public class PlatformShopController {

    private final PlatformShopBiz platformShopBiz;
    private final PlatformShopBatchUpdateBiz platformShopBatchUpdateBiz;
    /**
     * Spring injects the PlatformShopAuthCmd beans keyed by bean name, so exec finds a command
     * only for a platform whose code equals a bean name. Supporting a new platform therefore means
     * registering a bean under its code.
     */
    private final Map<String, PlatformShopAuthCmd> platformShopAuthCmds;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<Void> batchDisable(@RequestBody List<Long> ids) {
        platformShopBiz.batchDisable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<Void> batchEnable(@RequestBody List<Long> ids) {
        platformShopBiz.batchEnable(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<Void> batchLogicDelete(@RequestBody List<Long> ids) {
        platformShopBiz.batchLogicDelete(ids);
        return ApiResponse.success();
    }

    @PostMapping("/v1/get_auth_info")
    public ApiResponse<MdmPlatformShopAuthInfoVO> getAuthInfo(@RequestBody @Valid PlatformShopAuthInfoDTO dto) {
        return ApiResponse.success(platformShopBiz.getAuthInfo(dto));
    }

    @PostMapping("/v1/query_by_platform_id")
    public ApiResponse<List<MdmPlatformShopVO>> queryByPlatformId(@RequestBody CommonSearchRequest request) {
        return ApiResponse.success(platformShopBiz.queryByPlatformId(request));
    }

    @PostMapping("/v1/query_by_platform_id_list")
    public ApiResponse<List<MdmPlatformShopVO>> queryByPlatformIdList(@RequestBody MdmShopQueryByListDTO dto) {
        return ApiResponse.success(platformShopBiz.queryByPlatformIdList(dto));
    }

    /**
     * The v1 and v2 permission-page endpoints take the same request and differ only in which
     * business method handles it.
     */
    @PostMapping("/v1/query_data_permission_page")
    public ApiResponse<SelectMindDataResponse> queryDataPermissionPage(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(platformShopBiz.queryDataPermissionPage(commonSearchRequest));
    }

    @PostMapping("/v1/query_data_permission_page_v2")
    public ApiResponse<SelectMindDataResponse> queryDataPermissionPageV2(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(platformShopBiz.queryDataPermissionPageV2(commonSearchRequest));
    }

    @PostMapping("/v1/query_platform_shop_page")
    public ApiResponse<Page<MdmPlatformShopVO>> queryPlatformShopPage(@RequestBody MdmShopPageDTO pageDTO) {
        return ApiResponse.success(platformShopBiz.queryPlatformShopPage(pageDTO));
    }

    /**
     * The body is a generic selector request carrying a CommonSearchRequest, and rows come back as
     * plain key-value maps.
     */
    @PostMapping("/v1/query_selector_dynamic_form_data")
    public ApiResponse<List<Map<String, Object>>> querySelectorDynamicFormData(@RequestBody SelectorQueryDynamicFormDataRequest<CommonSearchRequest> dto) {
        return ApiResponse.success(platformShopBiz.querySelectorDynamicFormData(dto));
    }

    @PostMapping("/v1/save")
    public ApiResponse<Long> save(@RequestBody PlatformShopDTO requestDto) {
        return ApiResponse.success(platformShopBiz.save(requestDto));
    }

    /**
     * Replies with an empty success, so the business bean's outcome reaches the client only
     * through exceptions.
     */
    @PostMapping("/v1/sync_save_by_auth")
    public ApiResponse<Void> syncSaveByAuth(@RequestBody PlatformShopDTO data) {
        platformShopBiz.syncSaveByAuth(data);
        return ApiResponse.success();
    }

    /**
     * The business bean's response is passed through as returned, with no payload type declared.
     */
    @PostMapping("/v1/update")
    public ApiResponse update(@RequestBody PlatformShopDTO data) {
        return platformShopBiz.update(data);
    }

    /**
     * Batch update runs in its own business bean through basicBatchHandle, and its response is
     * returned untouched.
     */
    @PostMapping("/v1/platform_shop_batch_update_biz")
    public ApiResponse<Object> platformShopBatchUpdate(@RequestBody PlatformShopBatchUpdateDTO dto) {
        return platformShopBatchUpdateBiz.basicBatchHandle(dto);
    }

    /**
     * Only the id of the posted shop is used; the stored shop is loaded and other fields in the
     * body play no part.
     */
    @PostMapping("/v1/exec")
    public ApiResponse<String> exec(@RequestBody PlatformShop platformShop) {
        PlatformShop shop = platformShopBiz.getById(platformShop.getId());
        // Assert.notNull throws IllegalArgumentException with the given message, so an unknown id
        // stops here before any command lookup.
        Assert.notNull(shop, "店铺不存在");
        // Lookup uses the stored shop's platform code, e.g. a shop with code "X" runs the bean
        // named "X". A null result means no command exists, and the next Assert rejects the
        // request.
        PlatformShopAuthCmd cmd = platformShopAuthCmds.get(shop.getPlatformCode());
        Assert.notNull(cmd, "该平台不支持店铺授权");
        // The command's ApiResponse is returned as is.
        return cmd.exec(shop);
    }
}
