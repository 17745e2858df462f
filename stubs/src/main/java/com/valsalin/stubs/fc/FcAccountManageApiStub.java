/*
 * Stand-in for the finance centre's remote FcAccountManageApi (not to be had): saves into the "fundAccounts" records
 * of the stub data ({accountSourceId, accountNo, accountName}), one per source id (an update when it exists).
 */
package com.valsalin.stubs.fc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.fc.api.FcAccountManageApi;
import com.valsalin.fc.model.dto.account.FcAccountManageBillSaveDTO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import static com.valsalin.stubs.data.StubDataStore.FUND_ACCOUNTS;
import static com.valsalin.stubs.data.StubQuery.eq;

@Slf4j
@RequiredArgsConstructor
public class FcAccountManageApiStub implements FcAccountManageApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<Void> saveByCompany(ApiRequest<FcAccountManageBillSaveDTO> request) {
        request.getJsonData().getSaveDTOList().forEach(dto -> {
            JSONObject account = (JSONObject) JSON.toJSON(dto);
            synchronized (store) {
                if (store.update(FUND_ACCOUNTS, r -> dto.getAccountSourceId() != null
                        && eq("accountSourceId", dto.getAccountSourceId()).test(r), r -> r.putAll(account)) == 0) {
                    store.add(FUND_ACCOUNTS, account);
                }
            }
            log.info("stub fc: saved fund account {}", account);
        });
        return ApiResponse.success();
    }
}
