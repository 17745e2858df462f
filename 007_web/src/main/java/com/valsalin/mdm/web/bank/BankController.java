/*
 * Exposes bank lookup and removal as POST endpoints under mdm/bank/v1, binding each JSON body and
 * delegating to one business service.
 */
package com.valsalin.mdm.web.bank;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.bank.BankVO;
import com.valsalin.mdm.model.dto.bank.BankQueryDTO;
import com.valsalin.mdm.service.business.bank.BankBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link BankBiz}. */
@RestController
@RequestMapping("mdm/bank")
@RequiredArgsConstructor
public class BankController {

    private final BankBiz bankBiz;

    @PostMapping("/v1/get_by_param")
    public ApiResponse<List<BankVO>> getByParam(@RequestBody BankQueryDTO dto) {
        // The business layer already returns BankVO objects.
        return ApiResponse.success(bankBiz.getByParam(dto));
    }

    @PostMapping("/v1/remove_by_ids")
    public ApiResponse<Void> removeByIds(@RequestBody List<Long> ids) {
        // The body is a bare JSON array of ids; the success carries no data once the removal call
        // returns.
        bankBiz.removeByIds(ids);
        return ApiResponse.success();
    }
}
