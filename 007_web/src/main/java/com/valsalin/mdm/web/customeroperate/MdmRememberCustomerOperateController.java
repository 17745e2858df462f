/*
 * Exposes one POST endpoint that validates an MdmRememberCustomerOperateDTO body and hands it to
 * MdmRememberCustomerOperateBiz, returning the biz's own ApiResponse.
 */
package com.valsalin.mdm.web.customeroperate;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.customeroperate.MdmRememberCustomerOperateDTO;
import com.valsalin.mdm.service.business.customeroperate.MdmRememberCustomerOperateBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link MdmRememberCustomerOperateBiz}. */
@RestController
@RequestMapping("mdm/mdm_remember_customer_operate")
@RequiredArgsConstructor
public class MdmRememberCustomerOperateController {

    private final MdmRememberCustomerOperateBiz mdmRememberCustomerOperateBiz;

    @PostMapping("/v1/remember_customer_operate")
    public ApiResponse<Void> rememberCustomerOperate(@RequestBody @Valid MdmRememberCustomerOperateDTO dto) {
        return mdmRememberCustomerOperateBiz.rememberCustomerOperate(dto);
    }
}
