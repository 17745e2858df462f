/*
 * Stand-in for the dynamic-form engine's API com.valsalin.dynamicform.api.impl.BaseDynamicTableApiImpl (not to be
 * had): answers a grid query through DynamicTableOperator.
 */
package com.valsalin.dynamicform.api.impl;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class BaseDynamicTableApiImpl {

    private final DynamicTableOperator dynamicTableOperator;

    public ApiResponse<PageResponse<JSONObject>> queryGridDynamicFormData(QueryDynamicFormDataRequest request) {
        return ApiResponse.success(dynamicTableOperator.selectGridDynamicTableData(request));
    }
}
