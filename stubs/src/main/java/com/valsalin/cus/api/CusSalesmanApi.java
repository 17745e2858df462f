/*
 * Stand-in for the customer centre's client interface com.valsalin.cus.api.CusSalesmanApi (not to be had): the customer-salesman(-brand) links.
 */
package com.valsalin.cus.api;

import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface CusSalesmanApi {

    ApiResponse<List<CustomerSalesmanVO>> queryCustomerSalesmanById(CustomerSalesmanDTO dto);

    ApiResponse<Void> updateSalesmanInfo(CustomerSalesmanDTO dto);

    ApiResponse<Void> deleteCustomerSalesman(CustomerSalesmanDTO dto);
}
