/*
 * Stand-in for the system centre's remote IDynamicFormApi (not to be had): answers from the "formLayouts" records of
 * the stub data ({tableName, tableDesc, gridFormLayout: {gridShowColumnList: [{gridColumnName, gridColumnTitle}]}}).
 */
package com.valsalin.stubs.systemcenter;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import com.valsalin.systemcenter.web.sc.api.IDynamicFormApi;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;
import lombok.RequiredArgsConstructor;

import java.util.List;

import static com.valsalin.stubs.data.StubQuery.eq;

@RequiredArgsConstructor
public class IDynamicFormApiStub implements IDynamicFormApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByName(String tableName) {
        List<DynamicListFormLayout> found = tableName == null ? List.of()
                : store.find(StubDataStore.FORM_LAYOUTS, DynamicListFormLayout.class, eq("tableName", tableName));
        return found.isEmpty() ? ApiResponse.failed("表单布局不存在: " + tableName) : ApiResponse.success(found.get(0));
    }
}
