/*
 * Declares a Feign client for salesman queries and one customer-sync call on the valsalin-mdm
 * service, all posted under api/mdm/salesman. Every method that takes an argument sends it as a
 * JSON body, but the shape differs. Some send an ApiRequest wrapping a DTO, others the bare
 * SalesmanDTO or SalesmanQueryDTO, and the server endpoint must expect the same shape.
 * selectSalesmanList posts with no body at all.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanDetailVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanSelectVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The name picks the target service and the path is prefixed to each method path, so
 * /v1/query_details becomes api/mdm/salesman/v1/query_details.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/salesman")
public interface SalesmanApi {

    /**
     * 查询业务员集合
     */
    @PostMapping("/v1/query_salesman_batch")
    ApiResponse<List<SalesmanVO>> querySalesmanBatch(@RequestBody ApiRequest<SalesmanDTO> query);

    /**
     * Takes a wrapped SalesmanQueryDTO and returns only a list of Long values, not SalesmanVO
     * objects. synAccountCustomerInfo returns the same List<Long> shape but sends the bare DTO
     * without the ApiRequest wrapper.
     */
    @PostMapping("/v1/query_salesman_by_dingding_code")
    ApiResponse<List<Long>> querySalesmanByDingDingCode(@RequestBody ApiRequest<SalesmanQueryDTO> dto);

    /**
     * 查询业务员体检报告
     */
    @PostMapping("/v1/query_details")
    ApiResponse<SalesmanDetailVO> queryDetails(@RequestBody ApiRequest<SalesmanDetailDTO> query);

    /**
     * 业务员下拉框列表
     */
    @PostMapping("/v1/select_salesman_list")
    ApiResponse<List<SalesmanSelectVO>> selectSalesmanList();

    /**
     * 业务员信息详情
     */
    @PostMapping("/v1/query_salesman_detail")
    ApiResponse<SalesmanVO> querySalesmanDetail(@RequestBody ApiRequest<SalesmanDTO> query);
    /*
     * 根据品牌查询业务员列表
     *
     * @param dto
     * @return
     */
    @PostMapping("/v1/query_by_brand_ids")
    ApiResponse<List<SalesmanVO>> queryByBrandIds(@RequestBody SalesmanDTO dto);

    /**
     * 根据业务员编码 创建人部门id 获取业务员
     * @param dto
     * @return
     */
    @PostMapping("/v1/query_by_salesman_code_and_cause_dept_Id")
    ApiResponse<SalesmanVO> queryBySalesmanCodeAndDeptId(@RequestBody SalesmanDTO dto);

    /**
     * 根据业务员id list 查询业务员信息
     * @param list
     * @return
     */
    @PostMapping("/v1/query_salesman_by_id")
    ApiResponse<List<SalesmanVO>> querySalesmanById(@RequestBody ApiRequest<SalesmanQueryDTO> list);

    /**
     * 根据业务员code 查询业务员信息
     * @param salesmanCode
     * @return
     */
    @PostMapping("/v1/query_by_salesman_code")
    ApiResponse<List<SalesmanVO>> queryBySalesmanCode(@RequestBody ApiRequest<SalesmanDTO> salesmanCode);

    /**
     * Feign:业务员列表
     * @param request
     * @return 业务员列表
     */
    @PostMapping("/v1/query_by_code_list")
    ApiResponse<List<SalesmanSelectVO>> queryByCodeList(@RequestBody SalesmanQueryDTO request);

    /**
     * 同步客户信息
     * @param request
     * @return
     */
    @PostMapping("/v1/syn_account_customer_info")
    ApiResponse<List<Long>> synAccountCustomerInfo(@RequestBody SalesmanQueryDTO request);

    /**
     * 查询品牌负责人
     */
    @PostMapping("/v1/query_brand_director")
    ApiResponse<SalesmanVO> queryBrandDirector(@RequestBody ApiRequest<SalesmanQueryDTO> dto);
}
