/*
 * Stand-in for the dynamic-form engine's class com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest
 * (not to be had): a grid query on the named table.
 */
package com.valsalin.dynamicform.model.request;

import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import lombok.Data;

import java.io.Serializable;

@Data
public class QueryDynamicFormDataRequest implements Serializable {

    private String tableName;

    private CommonSearchRequest jsonData;

    private LoginUserInfo loginUserInfo;

    /** "EXPORT" when the query feeds an export */
    private String operateType;
}
