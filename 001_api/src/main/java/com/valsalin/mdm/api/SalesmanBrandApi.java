/*
 * Declares a Feign client for salesman-brand relations on the valsalin-mdm service under
 * api/mdm/salesman_brand. The list and detail lookups return SalesmanBrandVO lists. saveFullBrand
 * writes and returns no payload, through ApiResponse<Void>. querySalesmanList posts with no body.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanBrandVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Each method path is appended to this prefix, so /v1/save_full_brand goes to
 * api/mdm/salesman_brand/v1/save_full_brand.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/salesman_brand")
public interface SalesmanBrandApi {

    /**
     * 业务员品牌下拉列表
     */
    @PostMapping("/v1/query_salesman_list")
    ApiResponse<List<SalesmanBrandVO>> querySalesmanList();

    /**
     * 业务员品牌信息详情
     */
    @PostMapping("/v1/query_salesman_detail")
    ApiResponse<List<SalesmanBrandVO>> querySalesmanDetail(@RequestBody ApiRequest<SalesmanBrandSaveDTO> query);

    /**
     * 完成品牌赋值
     */
    @PostMapping("/v1/save_full_brand")
    ApiResponse<Void> saveFullBrand(@RequestBody SalesmanBrandSaveDTO query);

    /*
     * 根据业务员品牌关系id查询业务员品牌关系信息
     *
     * @param dto
     * @return
     */
    @PostMapping("/v1/query_by_salesman_brand_ids")
    ApiResponse<List<SalesmanBrandVO>> queryBySalesmanBrandIds(@RequestBody SalesmanBrandSaveDTO dto);

    /*
     * 根据业务员id查询业务员品牌关系信息
     *
     * @param dto
     * @return
     */
    @PostMapping("/v1/query_by_condition")
    ApiResponse<List<SalesmanBrandVO>> queryByCondition(@RequestBody SalesmanBrandSaveDTO dto);

    /**
     * Unlike the other methods here, the body is a plain JSON array of Long ids, such as [1,2],
     * with no DTO or ApiRequest wrapper. The reply is also a list of Long.
     */
    @PostMapping("/v1/query_retain_brand")
    ApiResponse<List<Long>> queryRetainBrandBySalesmanIds(@RequestBody List<Long> list);
}
