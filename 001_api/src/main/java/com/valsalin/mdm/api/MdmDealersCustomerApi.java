/*
 * Feign client that saves, batch-saves, batch-updates and queries dealer-customer records on
 * valsalin-mdm. Both batch calls return an MdmDealersCustomerSaveVO, which their comments describe
 * as the ids that succeeded. The single save returns a bare Long instead.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.platform.MdmDealersCustomerQueryVO;
import com.valsalin.mdm.api.model.vo.platform.MdmDealersCustomerSaveVO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerQueryDTO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerSaveDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/platform_dealers_customer")
public interface MdmDealersCustomerApi {

    /**
     * Unlike batchSave, the response holds a single Long rather than an MdmDealersCustomerSaveVO.
     */
    @PostMapping("/v1/save")
    ApiResponse<Long> save(@RequestBody @Validated ApiRequest<MdmDealersCustomerSaveDTO> request);

    /**
     * 批量保存经销商客户
     * @param request 批量保存的参数
     * @return 成功的记录id
     */
    @PostMapping("/v1/batchSave")
    ApiResponse<MdmDealersCustomerSaveVO> batchSave(@RequestBody @Validated ApiRequest<List<MdmDealersCustomerSaveDTO>> request);

    /**
     * 批量更新经销商客户状态
     * @param ids 需要批量更新的记录
     * @return 成功的记录id
     */
    @PostMapping("/v1/batchUpdate")
    ApiResponse<MdmDealersCustomerSaveVO> batchUpdate(@RequestBody List<Long> ids);

    /**
     * 根据输入条件查询经销商客户信息
     * @param request 查询条件
     * @return 经销商客户
     */
    @PostMapping("/v1/queryByCondition")
    ApiResponse<List<MdmDealersCustomerQueryVO>> queryDealersCustomerByCondition(@RequestBody @Validated ApiRequest<MdmDealersCustomerQueryDTO> request);
}
