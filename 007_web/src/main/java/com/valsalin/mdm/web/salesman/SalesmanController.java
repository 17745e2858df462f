/*
 * Maps POST requests under mdm/salesman to SalesmanBiz, one call per handler, with each returned
 * value wrapped in a success answer. getById takes its id from the query string and
 * syncSalesmanHistory takes no input, while the rest read a JSON body. changeDeptList,
 * saveSalesman, updateSalesman and updateStatusSalesman check that body against declared
 * constraints before the biz is reached. saveSalesmanList and syncSalesmanHistory answer an empty
 * success.
 */
package com.valsalin.mdm.web.salesman;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.model.dto.causedept.ChangeCauseDeptDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanStatusDTO;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.service.business.salesman.SalesmanBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link SalesmanBiz}. */
@RestController
@RequestMapping("mdm/salesman")
@RequiredArgsConstructor
public class SalesmanController {

    /**
     * Injected through the Lombok-generated constructor and never reassigned.
     */
    private final SalesmanBiz salesmanBiz;

    @PostMapping("/v1/change_dept_list")
    public ApiResponse<BasicsBatchVO> changeDeptList(@RequestBody @Valid ChangeCauseDeptDTO dto) {
        // The ChangeCauseDeptDTO has already passed validation here; the batch result the biz
        // returns becomes the answer's data.
        return ApiResponse.success(salesmanBiz.changeDeptList(dto));
    }

    @PostMapping("/v1/get_by_id")
    public ApiResponse<Salesman> getById(@RequestParam Long salesmanId) {
        // salesmanId is a required query parameter, so a request without it is refused before the
        // biz is reached; a request body is not read.
        return ApiResponse.success(salesmanBiz.getById(salesmanId));
    }

    @PostMapping("/v1/query_export_supplier_total")
    public ApiResponse<Integer> queryExportSupplierTotal(@RequestBody SalesmanDTO dto) {
        // Shares SalesmanDTO with the save and update handlers but does not validate it, so a body
        // missing their required fields still reaches the biz.
        return ApiResponse.success(salesmanBiz.queryExportSupplierTotal(dto));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<SelectMindDataResponse> queryPage(@RequestBody CommonSearchRequest commonSearchRequest) {
        // Takes the shared CommonSearchRequest rather than a SalesmanDTO, and the biz's response
        // object is returned as data.
        return ApiResponse.success(salesmanBiz.queryPage(commonSearchRequest));
    }

    @PostMapping("/v1/query_salesman_list")
    public ApiResponse<List<SalesmanDTO>> querySalesmanList(@RequestBody SalesmanDTO salesmanDTO) {
        return ApiResponse.success(salesmanBiz.querySalesmanList(salesmanDTO));
    }

    @PostMapping("/v1/save_salesman")
    public ApiResponse<Long> saveSalesman(@RequestBody @Valid SalesmanDTO salesmanDTO) {
        return ApiResponse.success(salesmanBiz.saveSalesman(salesmanDTO));
    }

    @PostMapping("/v1/save_salesman_list")
    public ApiResponse<Void> saveSalesmanList(@RequestBody SalesmanDTO dto) {
        // Unlike saveSalesman, the body is not validated before this call.
        salesmanBiz.saveSalesmanList(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/sync_salesman_history")
    public ApiResponse<Void> syncSalesmanHistory() {
        // No request data reaches the biz; any body sent is ignored.
        salesmanBiz.syncSalesmanHistory();
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_salesman")
    public ApiResponse<BasicsBatchVO> updateSalesman(@RequestBody @Valid SalesmanDTO salesmanDTO) {
        // The body has passed the same declared constraints as saveSalesman before this call.
        return ApiResponse.success(salesmanBiz.updateSalesman(salesmanDTO));
    }

    @PostMapping("/v1/update_status_salesman")
    public ApiResponse<BasicsBatchVO> updateStatusSalesman(@RequestBody @Valid SalesmanStatusDTO salesmanStatusDTO) {
        // SalesmanStatusDTO is validated before this call, and the batch result becomes the
        // answer's data.
        return ApiResponse.success(salesmanBiz.updateStatusSalesman(salesmanStatusDTO));
    }
}
