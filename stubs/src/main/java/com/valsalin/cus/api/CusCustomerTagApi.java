/*
 * Stand-in for the customer centre's client interface com.valsalin.cus.api.CusCustomerTagApi (not to be had): customer tags.
 */
package com.valsalin.cus.api;

import com.valsalin.cus.vo.tag.CusCustomerTagVO;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface CusCustomerTagApi {

    ApiResponse<List<CusCustomerTagVO>> queryByCusIds(List<Long> cusCustomerIds);
}
