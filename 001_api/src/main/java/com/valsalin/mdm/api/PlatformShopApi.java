/*
 * Declares a Feign client for platform shop lookups and updates on the valsalin-mdm service, under
 * api/mdm/platform_shop. The id, code and name lookups pass their values as @RequestParam, so they
 * travel as query parameters of a POST rather than in the body. Only batchQueryInfo and
 * batchUpdate send JSON bodies. Every result comes back wrapped in ApiResponse.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopUpdateDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 平台店铺信息(PlatformShop) API
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/platform_shop")
public interface PlatformShopApi {
    /**
     * 查询平台店铺信息集合
     */
    @PostMapping("/v1/query_by_ids")
    ApiResponse<List<MdmPlatformShopVO>> queryListByIds(@RequestParam(value = "ids") List<Long> ids);


    /**
     * 查询平台店铺信息集合
     */
    @PostMapping("/v1/query_shop_list")
    ApiResponse<List<MdmPlatformShopVO>> queryShopList(@RequestParam(value = "ids") List<Long> ids);

    /**
     * 查询平台店铺信息集合
     */
    @PostMapping("/v1/query_shop_list_of_exclude")
    ApiResponse<List<MdmPlatformShopVO>> queryShopListByExcludeIds(@RequestParam(value = "ids") List<Long> excludeIds);

    /**
     * 查询平台店铺信息
     */
    @PostMapping("/v1/get_by_id")
    ApiResponse<MdmPlatformShopVO> getById(@RequestParam(value = "id") Long id);

    /**
     * 查询平台店铺信息
     */
    @PostMapping("/v1/get_by_code")
    ApiResponse<MdmPlatformShopVO> getByCode(@RequestParam(value = "code") String code);

    /**
     * 查询平台店铺信息
     */
    @PostMapping("/v1/batch_query_info")
    ApiResponse<List<MdmPlatformShopVO>> batchQueryInfo(@RequestBody MdmShopDTO shopCode);


    /**
     * 查询平台店铺
     */
    @PostMapping("/v1/get_by_name")
    ApiResponse<MdmPlatformShopVO> getByName(@RequestParam(value = "name") String name);



    /**
     * Sends the whole list as a JSON array body to api/mdm/platform_shop/v1/batch_update. The
     * ApiResponse is declared without a type argument, so any payload it carries comes back
     * untyped to the caller.
     */
    @PostMapping("/v1/batch_update")
    ApiResponse batchUpdate(@RequestBody List<MdmShopUpdateDTO> shopUpdateList);

}
