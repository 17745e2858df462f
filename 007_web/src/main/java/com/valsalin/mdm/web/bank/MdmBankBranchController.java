/*
 * Exposes one POST endpoint that hands a bank-branch filter body to MdmBankBranchBiz and returns
 * the paged result the biz produces.
 */
package com.valsalin.mdm.web.bank;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.bank.MdmBankBranchDTO;
import com.valsalin.mdm.service.business.bank.MdmBankBranchBiz;
import com.valsalin.mdm.service.page.PageResult;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link MdmBankBranchBiz}. */
@RestController
@RequestMapping("mdm/mdm_bank_branch")
@RequiredArgsConstructor
public class MdmBankBranchController {

    private final MdmBankBranchBiz mdmBankBranchBiz;

    @PostMapping("/v1/select_page")
    public ApiResponse<PageResult> selectPage(@RequestBody MdmBankBranchDTO dto) {
        // The biz already builds the ApiResponse, so its code, message and page go back unchanged
        // instead of being wrapped in success.
        return mdmBankBranchBiz.selectPage(dto);
    }
}
