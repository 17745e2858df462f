/*
 * REST controller under api/mdm/bank that looks up a bank by id in BankBiz and returns the BankDTO
 * unchanged inside a success response.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.BankApi;
import com.valsalin.mdm.model.dto.bank.BankDTO;
import com.valsalin.mdm.service.business.bank.BankBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Serves {@link BankApi} from {@link BankBiz}. */
@RestController
@RequestMapping("api/mdm/bank")
@RequiredArgsConstructor
public class BankApiImpl implements BankApi {

    private final BankBiz bankBiz;

    @Override
    public ApiResponse<BankDTO> getById(Long id) {
        // No copy to a view object is made: the service DTO is what callers receive.
        return ApiResponse.success(bankBiz.getById(id));
    }
}
