/*
 * Stand-in for the customer centre's client interface com.valsalin.cus.api.CusCustomerApi (not to be had): customer queries and creation.
 */
package com.valsalin.cus.api;

import com.valsalin.cus.model.dto.customer.CustomerDTO;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.SaveRetailStoreCustomerDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface CusCustomerApi {

    ApiResponse<CustomerVO> queryCustomerById(CustomerQueryInfoDTO dto);

    ApiResponse<List<CustomerVO>> queryCustomerByOtherCondition(CustomerQueryInfoDTO dto);

    ApiResponse<List<CustomerVO>> queryCustomerByIds(CustomerQueryInfoDTO dto);

    ApiResponse<CustomerDTO> saveRetailStoreCustomer(SaveRetailStoreCustomerDTO dto);
}
