/*
 * Serves platform shop lookups and a batch update under api/mdm/platform_shop, all delegating to
 * one business service. Every read returns business-layer objects copied by matching property
 * names into MdmPlatformShopVO: single objects for the id, code and name lookups, or element by
 * element for the id lists, the exclusion list and the shop DTO query. The batch update alone
 * returns the business layer's own response.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.PlatformShopApi;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopUpdateDTO;
import com.valsalin.mdm.service.business.platform.PlatformShopBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link PlatformShopApi} from {@link PlatformShopBiz}. */
@RestController
@RequestMapping("api/mdm/platform_shop")
@RequiredArgsConstructor
public class PlatformShopApiImpl implements PlatformShopApi {

    private final PlatformShopBiz platformShopBiz;

    @Override
    public ApiResponse<List<MdmPlatformShopVO>> queryListByIds(List<Long> ids) {
        return ApiResponse.success(BeanUtil.copyToList(platformShopBiz.queryListByIds(ids), MdmPlatformShopVO.class));
    }

    @Override
    public ApiResponse<List<MdmPlatformShopVO>> queryShopList(List<Long> ids) {
        return ApiResponse.success(BeanUtil.copyToList(platformShopBiz.queryShopList(ids), MdmPlatformShopVO.class));
    }

    @Override
    public ApiResponse<List<MdmPlatformShopVO>> queryShopListByExcludeIds(List<Long> excludeIds) {
        // The ids here are the shops to leave out; which of the rest are returned is decided by
        // the business layer.
        return ApiResponse.success(BeanUtil.copyToList(platformShopBiz.queryShopListByExcludeIds(excludeIds), MdmPlatformShopVO.class));
    }

    @Override
    public ApiResponse<MdmPlatformShopVO> getById(Long id) {
        return ApiResponse.success(BeanUtil.copyProperties(platformShopBiz.getById(id), MdmPlatformShopVO.class));
    }

    @Override
    public ApiResponse<MdmPlatformShopVO> getByCode(String code) {
        return ApiResponse.success(BeanUtil.copyProperties(platformShopBiz.getByCode(code), MdmPlatformShopVO.class));
    }

    /**
     * Despite its name, the parameter is the whole shop DTO, and it is passed on as is.
     */
    @Override
    public ApiResponse<List<MdmPlatformShopVO>> batchQueryInfo(MdmShopDTO shopCode) {
        return ApiResponse.success(BeanUtil.copyToList(platformShopBiz.batchQueryInfo(shopCode), MdmPlatformShopVO.class));
    }

    @Override
    public ApiResponse<MdmPlatformShopVO> getByName(String name) {
        return ApiResponse.success(BeanUtil.copyProperties(platformShopBiz.getByName(name), MdmPlatformShopVO.class));
    }

    @Override
    public ApiResponse batchUpdate(List<MdmShopUpdateDTO> shopUpdateList) {
        // The business layer builds the whole response, including its status; the raw ApiResponse
        // type means no payload type is declared.
        return platformShopBiz.batchUpdate(shopUpdateList);
    }
}
