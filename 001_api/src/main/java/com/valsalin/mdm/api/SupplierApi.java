/*
 * Declares a Feign client for supplier lookups on the valsalin-mdm service under api/mdm/supplier.
 * querySupplierDetail and querySupplierList wrap their DTO in ApiRequest, while the by-ids,
 * by-name and by-code calls post a bare SupplierQueryDTO. Calls that return one result give a
 * single SupplierVO, and the others give a list.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.supplier.SupplierVO;
import com.valsalin.mdm.model.dto.supplier.SupplierDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The name selects the target service and the path prefixes each method path below.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/supplier")
public interface SupplierApi {

    /**
     * 查询供应商信息详情
     */
    @PostMapping("/v1/query_supplier_detail")
    ApiResponse<SupplierVO> querySupplierDetail(@RequestBody ApiRequest<SupplierDTO> request);

    /**
     * 供应商主键集合
     */
    @PostMapping("/v1/query_by_supplier_ids")
    ApiResponse<List<SupplierVO>> queryBySupplierIds(@RequestBody SupplierQueryDTO supplierIds);

    /**
     * 供应商id == name
     */
    @PostMapping("/v1/query_supplier_list")
    ApiResponse<List<SupplierVO>> querySupplierList(@RequestBody ApiRequest<SupplierQueryDTO> request);

    /**
     * 根据供应商名称查询供应商
     */
    @PostMapping("/v1/query_by_supplier_name")
    ApiResponse<SupplierVO> queryBySupplierName(@RequestBody SupplierQueryDTO request);

    /**
     * Posts a bare SupplierQueryDTO to api/mdm/supplier/v1/query_by_supplier_code and expects a
     * single SupplierVO, like queryBySupplierName.
     */
    @PostMapping("/v1/query_by_supplier_code")
    ApiResponse<SupplierVO> queryBySupplierCode(@RequestBody SupplierQueryDTO request);

}
