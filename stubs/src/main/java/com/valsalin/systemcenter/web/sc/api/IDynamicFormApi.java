/*
 * Stand-in for the system centre's client interface com.valsalin.systemcenter.web.sc.api.IDynamicFormApi (not to be had): dynamic-form layouts.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;

public interface IDynamicFormApi {

    ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByName(String tableName);
}
