package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.customeroperate.MdmRememberCustomerOperateVO;
import com.valsalin.mdm.model.dto.customeroperate.MdmRememberCustomerOperateDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Each method path is appended to this prefix, so the call goes to
 * api/mdm/customer/v1/select_remember_customer_operate on the valsalin-mdm service.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/customer")
public interface MdmRememberCustomerOperateApi {

    /**
     * 按顾客id列表 和 运营中心id 查询一条顾客运营人员
     */
    @PostMapping("/v1/select_remember_customer_operate")
    ApiResponse<MdmRememberCustomerOperateVO> selectRememberCustomerOperate(@RequestBody ApiRequest<MdmRememberCustomerOperateDTO> operate);

}
