/*
 * Stand-in for the customer centre's remote CusSalesmanApi (not to be had): answers from the "customerSalesmen"
 * records of the stub data ({mdmSalesmanId, mdmSalesmanName, psBrandId, psBrandName, activateStatus, type,
 * approvalStatus, mdmCauseDeptId, mdmCauseDeptName, mdmSalesmanStatus}); updates and deletes change them.
 */
package com.valsalin.stubs.cus;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.valsalin.stubs.data.StubDataStore.CUSTOMER_SALESMEN;
import static com.valsalin.stubs.data.StubQuery.eq;
import static com.valsalin.stubs.data.StubQuery.in;

@Slf4j
@RequiredArgsConstructor
public class CusSalesmanApiStub implements CusSalesmanApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<List<CustomerSalesmanVO>> queryCustomerSalesmanById(CustomerSalesmanDTO dto) {
        return ApiResponse.success(store.find(CUSTOMER_SALESMEN, CustomerSalesmanVO.class, salesmen(dto)
                .and(in("psBrandId", dto.getPsBrandIds()))
                .and(eq("activateStatus", dto.getActivateStatus()))
                .and(eq("type", dto.getType()))
                .and(in("activateStatus", dto.getActivateStatusList()))
                .and(in("approvalStatus", dto.getApprovalStatusList()))));
    }

    @Override
    public ApiResponse<Void> updateSalesmanInfo(CustomerSalesmanDTO dto) {
        // Only mdmCauseDeptId with its name and mdmSalesmanStatus are written, each only when
        // non-null. The DTO's other fields are not applied to the matched links.
        int n = store.update(CUSTOMER_SALESMEN, salesmen(dto), r -> {
            if (dto.getMdmCauseDeptId() != null) {
                r.put("mdmCauseDeptId", dto.getMdmCauseDeptId());
                r.put("mdmCauseDeptName", dto.getMdmCauseDeptName());
            }
            if (dto.getMdmSalesmanStatus() != null) {
                r.put("mdmSalesmanStatus", dto.getMdmSalesmanStatus());
            }
        });
        log.info("stub cus: updated {} customer-salesman links of salesmen {}", n, dto.getSalesmanIdList());
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<Void> deleteCustomerSalesman(CustomerSalesmanDTO dto) {
        int n = store.remove(CUSTOMER_SALESMEN, salesmen(dto));
        log.info("stub cus: deleted {} customer-salesman links of salesmen {}", n, dto.getSalesmanIdList());
        return ApiResponse.success();
    }

    /** The links of the salesmen named by salesmanIdList and mdmSalesmanId (none when neither is given). */
    private static Predicate<JSONObject> salesmen(CustomerSalesmanDTO dto) {
        // With neither salesmanIdList nor mdmSalesmanId given, this filter matches nothing.
        // Otherwise update and delete would touch every link, since in() with no values matches
        // all.
        List<Long> ids = new ArrayList<>(dto.getSalesmanIdList() == null ? List.of() : dto.getSalesmanIdList());
        if (dto.getMdmSalesmanId() != null) {
            ids.add(dto.getMdmSalesmanId());
        }
        return ids.isEmpty() ? r -> false : in("mdmSalesmanId", ids);
    }
}
