/*
 * Creates initial fund accounts in the finance center for a batch of companies with a single
 * remote call. saveByCompany turns each Company into one account save entry, puts all entries into
 * a bill DTO inside an ApiRequest, and sends them together. A failed response becomes an
 * IllegalArgumentException carrying the remote description.
 */
package com.valsalin.mdm.service.adapter.org.fc;

import com.valsalin.fc.api.FcAccountManageApi;
import com.valsalin.fc.model.dto.account.FcAccountManageBillSaveDTO;
import com.valsalin.fc.model.dto.account.FcAccountManageSaveDTO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.entity.Company;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 财务中心 Api 调用
 *
 */
@Component
public class FcAdapter {

    private static final Logger log = LoggerFactory.getLogger(FcAdapter.class);

    @Autowired
    private FcAccountManageApi fcAccountManageApi;

    /**
     * An empty list still makes the remote call, with an empty entry list. Entries are sent in the
     * same order as the input companies.
     */
    public void saveByCompany(List<Company> companies) {
        if (log.isDebugEnabled()) {
            log.debug("调用资金池服务，批量生成初始化公司资金账户{}", companies);
        }
        ApiRequest<FcAccountManageBillSaveDTO> apiRequest = new ApiRequest<>();
        FcAccountManageBillSaveDTO fcAccountManageBillSaveDTO = new FcAccountManageBillSaveDTO();
        List<FcAccountManageSaveDTO> fcAccountManageSaveDTOList = new LinkedList<>();
        companies.forEach(company -> {
            FcAccountManageSaveDTO fcAccountManageSaveDTO = new FcAccountManageSaveDTO();
            // The company code becomes the account number, and the company id is stored as the
            // account's source id, which links the account back to its company.
            fcAccountManageSaveDTO.setAccountNo(company.getCompanyCode());
            fcAccountManageSaveDTO.setAccountName(company.getCompanyName());
            fcAccountManageSaveDTO.setAccountSourceId(company.getId());
            fcAccountManageSaveDTOList.add(fcAccountManageSaveDTO);
        });

        fcAccountManageBillSaveDTO.setSaveDTOList(fcAccountManageSaveDTOList);
        apiRequest.setJsonData(fcAccountManageBillSaveDTO);
        ApiResponse<Void> voidApiResponse = fcAccountManageApi.saveByCompany(apiRequest);
        // Spring's Assert throws IllegalArgumentException with the response description as its
        // message when the finance center reports failure, so a normal return means the call
        // reported success.
        Assert.isTrue(voidApiResponse.isSuccess(), voidApiResponse.getDesc());
    }
}
