/*
 * Stand-in for the finance centre's client interface com.valsalin.fc.api.FcAccountManageApi (not to be had): fund accounts of companies.
 */
package com.valsalin.fc.api;

import com.valsalin.fc.model.dto.account.FcAccountManageBillSaveDTO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;

public interface FcAccountManageApi {

    ApiResponse<Void> saveByCompany(ApiRequest<FcAccountManageBillSaveDTO> request);
}
