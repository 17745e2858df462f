/*
 * Stand-in for the customer centre's remote CusCustomerApi (not to be had): answers from the "customers" records of
 * the stub data ({id, customerCode, customerName, thirdCustomerCode, mdmPlatformId/Code/Name, mdmDepartmentId/Name,
 * cusEnableStatus}); saveRetailStoreCustomer adds one.
 */
package com.valsalin.stubs.cus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.model.dto.customer.CustomerDTO;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.SaveRetailStoreCustomerDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import java.util.Arrays;
import java.util.List;

import static com.valsalin.stubs.data.StubDataStore.CUSTOMERS;
import static com.valsalin.stubs.data.StubQuery.eq;
import static com.valsalin.stubs.data.StubQuery.in;

@Slf4j
@RequiredArgsConstructor
public class CusCustomerApiStub implements CusCustomerApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<CustomerVO> queryCustomerById(CustomerQueryInfoDTO dto) {
        List<CustomerVO> found = dto.getCusCustomerId() == null ? List.of()
                : store.find(CUSTOMERS, CustomerVO.class, eq("id", dto.getCusCustomerId()));
        return ApiResponse.success(found.isEmpty() ? null : found.get(0));
    }

    @Override
    public ApiResponse<List<CustomerVO>> queryCustomerByOtherCondition(CustomerQueryInfoDTO dto) {
        return ApiResponse.success(store.find(CUSTOMERS, CustomerVO.class, eq("id", dto.getCusCustomerId())
                .and(in("id", dto.getCusCustomerIds()))
                .and(in("customerCode", dto.getCustomerCodeEq() == null ? List.of() : Arrays.asList(dto.getCustomerCodeEq())))
                .and(eq("thirdCustomerCode", dto.getThirdCustomerCode()))
                .and(eq("mdmPlatformId", dto.getMdmPlatformId()))
                .and(eq("mdmPlatformCode", dto.getMdmPlatformCode()))
                .and(eq("mdmDepartmentId", dto.getMdmDepartmentId()))
                .and(eq("cusEnableStatus", dto.getCusEnableStatus()))));
    }

    @Override
    public ApiResponse<List<CustomerVO>> queryCustomerByIds(CustomerQueryInfoDTO dto) {
        return ApiResponse.success(store.find(CUSTOMERS, CustomerVO.class, dto.getCusCustomerIds() == null
                || dto.getCusCustomerIds().isEmpty() ? r -> false : in("id", dto.getCusCustomerIds())));
    }

    @Override
    public ApiResponse<CustomerDTO> saveRetailStoreCustomer(SaveRetailStoreCustomerDTO dto) {
        JSONObject customer = (JSONObject) JSON.toJSON(dto);
        // New customers are always enabled (2). Their id and code come from the in-memory records:
        // with ids 1 and 7 stored, the new id is 8 and the code C00000008. The lock keeps nextId
        // and add together, so two concurrent saves can't take one id.
        customer.put("cusEnableStatus", 2);
        synchronized (store) {
            customer.put("id", store.nextId(CUSTOMERS));
            customer.put("customerCode", String.format("C%08d", customer.getLong("id")));
            customer = store.add(CUSTOMERS, customer);
        }
        log.info("stub cus: created retail-store customer {}", customer);
        return ApiResponse.success(customer.toJavaObject(CustomerDTO.class));
    }
}
