/*
 * Stand-in for the dynamic-form engine's service behind com.valsalin.dynamicform.api.DictApi (not to be had):
 * answers from DictRedisRepository, i.e. the stubs data store.
 */
package com.valsalin.dynamicform.api.impl;

import com.valsalin.dynamicform.api.DictApi;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import lombok.RequiredArgsConstructor;

import java.util.List;

@RequiredArgsConstructor
public class DictApiImpl implements DictApi {

    private final DictRedisRepository dictRedisRepository;

    @Override
    public ApiResponse<List<DictValue>> selectDictByCode(String dictCode) {
        return ApiResponse.success(dictRedisRepository.selectDictValueListByCode(dictCode));
    }
}
