/*
 * Serves the remembered customer operation lookup under api/mdm/customer: the request envelope is
 * unwrapped and its JSON payload goes to the business service, whose result is returned as the
 * success data without any conversion.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.MdmRememberCustomerOperateApi;
import com.valsalin.mdm.api.model.vo.customeroperate.MdmRememberCustomerOperateVO;
import com.valsalin.mdm.model.dto.customeroperate.MdmRememberCustomerOperateDTO;
import com.valsalin.mdm.service.business.customeroperate.MdmRememberCustomerOperateBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Serves {@link MdmRememberCustomerOperateApi} from {@link MdmRememberCustomerOperateBiz}. */
@RestController
@RequestMapping("api/mdm/customer")
@RequiredArgsConstructor
public class MdmRememberCustomerOperateApiImpl implements MdmRememberCustomerOperateApi {

    private final MdmRememberCustomerOperateBiz mdmRememberCustomerOperateBiz;

    @Override
    public ApiResponse<MdmRememberCustomerOperateVO> selectRememberCustomerOperate(ApiRequest<MdmRememberCustomerOperateDTO> operate) {
        // getJsonData unwraps the ApiRequest envelope, so the call expects a request carrying a
        // payload; the business result is already a VO and passes through unchanged.
        return ApiResponse.success(mdmRememberCustomerOperateBiz.selectRememberCustomerOperate(operate.getJsonData()));
    }
}
