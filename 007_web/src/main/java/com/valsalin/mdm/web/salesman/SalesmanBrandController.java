/*
 * Maps POST requests under mdm/salesman_brand to SalesmanBrandBiz, one call per handler.
 * queryBrandByEmployeeIds and verifyIsBrandAssociated return data wrapped in a success answer. The
 * other four answer an empty success once their call returns. Only querySalesmanBrand and
 * saveSalesmanBrandList check their body against declared constraints before calling the biz.
 */
package com.valsalin.mdm.web.salesman;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandDeleteDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.service.business.salesman.SalesmanBrandBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link SalesmanBrandBiz}. */
@RestController
@RequestMapping("mdm/salesman_brand")
@RequiredArgsConstructor
public class SalesmanBrandController {

    /**
     * Set through the Lombok-generated constructor; no handler replaces it.
     */
    private final SalesmanBrandBiz salesmanBrandBiz;

    @PostMapping("/v1/choose_transfer_salesman_customer_brand")
    public ApiResponse<Void> chooseTransferSalesmanCustomerBrand(@RequestBody SalesmanBrandSaveDTO dto) {
        // Shares SalesmanBrandSaveDTO with the transfer and verify handlers, but unlike
        // saveSalesmanBrandList the body is not validated here.
        salesmanBrandBiz.chooseTransferSalesmanCustomerBrand(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_brand_by_employee_ids")
    public ApiResponse<BizDataDataSourceResponse> queryBrandByEmployeeIds(@RequestBody List<Long> employeeIds) {
        // The body is a bare JSON array of employee ids, for example [3, 5], not an object
        // wrapping them.
        return ApiResponse.success(salesmanBrandBiz.queryBrandByEmployeeIds(employeeIds));
    }

    @PostMapping("/v1/query_salesman_brand")
    public ApiResponse<Void> querySalesmanBrand(@RequestBody @Valid SalesmanBrandDeleteDTO dto) {
        // The body is validated first, and any result of this call is not used: the client gets
        // only an empty success once the call returns.
        salesmanBrandBiz.querySalesmanBrand(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_salesman_brand_list")
    public ApiResponse<Void> saveSalesmanBrandList(@RequestBody @Valid SalesmanBrandSaveDTO dto) {
        salesmanBrandBiz.saveSalesmanBrandList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/transfer_salesman_customer_brand")
    public ApiResponse<Void> transferSalesmanCustomerBrand(@RequestBody SalesmanBrandSaveDTO dto) {
        salesmanBrandBiz.transferSalesmanCustomerBrand(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/verify_is_brand_associated")
    public ApiResponse<BasicsBatchVO> verifyIsBrandAssociated(@RequestBody SalesmanBrandSaveDTO dto) {
        return ApiResponse.success(salesmanBrandBiz.verifyIsBrandAssociated(dto));
    }
}
