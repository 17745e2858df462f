/*
 * Stand-in for the dynamic-form engine's API com.valsalin.dynamicform.api.DictApi (not to be had): the values of a
 * dictionary by its code.
 */
package com.valsalin.dynamicform.api;

import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface DictApi {

    ApiResponse<List<DictValue>> selectDictByCode(String dictCode);
}
