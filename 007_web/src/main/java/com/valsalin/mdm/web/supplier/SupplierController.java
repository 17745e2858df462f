/*
 * Maps POST requests under mdm/supplier to SupplierBiz, one call per handler. Both query_page and
 * query_page_common_search_request reach biz methods named queryPage, and Java picks the overload
 * by argument type. A SupplierQueryDTO yields a PageResult, while a CommonSearchRequest yields a
 * SelectMindDataResponse. updateStatusSupplierList passes on the biz's ApiResponse unchanged, and
 * every other handler wraps its result or answers an empty success. BasicsBatchVO here is imported
 * from the fc package, not the mdm one.
 */
package com.valsalin.mdm.web.supplier;

import com.valsalin.fc.api.model.vo.BasicsBatchVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.supplier.SupplierReceivePaymentVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierVO;
import com.valsalin.mdm.model.dto.supplier.SupplierChildTableDefaultDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierChildTableDeleteDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierReceivePaymentDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierUpdateDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.service.business.supplier.SupplierBiz;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link SupplierBiz}. */
@RestController
@RequestMapping("mdm/supplier")
@RequiredArgsConstructor
public class SupplierController {

    /**
     * Injected through the Lombok-generated constructor.
     */
    private final SupplierBiz supplierBiz;

    @PostMapping("/v1/delete_child_table_list")
    public ApiResponse<Void> deleteChildTableList(@RequestBody @Valid SupplierChildTableDeleteDTO dto) {
        // The body is validated first, so a delete request breaking a declared rule never reaches
        // the biz.
        supplierBiz.deleteChildTableList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_encrypt_supplier_detail")
    public ApiResponse<SupplierVO> queryEncryptSupplierDetail(@RequestParam Long id) {
        // The id is a required query parameter; a request without it is refused before the biz is
        // reached.
        return ApiResponse.success(supplierBiz.queryEncryptSupplierDetail(id));
    }

    @PostMapping("/v1/query_page_common_search_request")
    public ApiResponse<SelectMindDataResponse> queryPageCommonSearchRequest(@RequestBody CommonSearchRequest commonSearchRequest) {
        // Resolves to the CommonSearchRequest overload of queryPage, so the endpoint name and the
        // biz method name differ.
        return ApiResponse.success(supplierBiz.queryPage(commonSearchRequest));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<PageResult> queryPage(@RequestBody SupplierQueryDTO dto) {
        // Resolves to the SupplierQueryDTO overload of queryPage, which answers a PageResult
        // rather than a SelectMindDataResponse.
        return ApiResponse.success(supplierBiz.queryPage(dto));
    }

    @PostMapping("/v1/query_page_v2")
    public ApiResponse<SelectMindDataResponse> queryPageV2(@RequestBody CommonSearchRequest commonSearchRequest) {
        // Takes the same request type as query_page_common_search_request but calls queryPageV2
        // instead of queryPage.
        return ApiResponse.success(supplierBiz.queryPageV2(commonSearchRequest));
    }

    @PostMapping("/v1/query_supplier_for_oa_drop_down_list")
    public ApiResponse<List<Supplier>> querySupplierForOaDropDownList(@RequestParam String supplierCategory) {
        // supplierCategory is a required query parameter, so a request without it is refused
        // before this line.
        return ApiResponse.success(supplierBiz.querySupplierForOaDropDownList(supplierCategory));
    }

    @PostMapping("/v1/query_supplier_receive_payment_account")
    public ApiResponse<List<SupplierReceivePaymentVO>> querySupplierReceivePaymentAccount(@RequestBody SupplierReceivePaymentDTO dto) {
        return ApiResponse.success(supplierBiz.querySupplierReceivePaymentAccount(dto));
    }

    @PostMapping("/v1/save_supplier")
    public ApiResponse<Long> saveSupplier(@RequestBody SupplierDTO dto) {
        // No @Valid here, so declared constraints on SupplierDTO are not checked before the biz
        // call.
        return ApiResponse.success(supplierBiz.saveSupplier(dto));
    }

    @PostMapping("/v1/update_child_table_default")
    public ApiResponse<Void> updateChildTableDefault(@RequestBody @Valid SupplierChildTableDefaultDTO dto) {
        // The body is validated before this call; the answer carries no data.
        supplierBiz.updateChildTableDefault(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_status_supplier_list")
    public ApiResponse<BasicsBatchVO> updateStatusSupplierList(@RequestBody SupplierUpdateDTO dto) {
        // Not wrapped: the answer's code and batch result come from the biz as they are.
        return supplierBiz.updateStatusSupplierList(dto);
    }
}
