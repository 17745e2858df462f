/*
 * Loads one dictionary's values by code from the dynamic form service and returns the enabled ones
 * in a map keyed by each value code's string form.
 */
package com.valsalin.mdm.service.adapter.org.df;

import com.valsalin.dynamicform.api.DictApi;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;

import jakarta.annotation.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DfAdapter {

    private static final Logger log = LoggerFactory.getLogger(DfAdapter.class);
    @Resource
    private DictApi dictApi;

    public Map<String, DictValue> queryDictByCode(String code) {
        ApiResponse<List<DictValue>> listApiResponse = dictApi.selectDictByCode(code);
        // A failed call yields an empty map rather than an exception, so callers cannot tell a
        // failed lookup from an empty dictionary.
        if (!listApiResponse.isSuccess()) {
            return new HashMap<>();
        }
        Map<String, DictValue> map = new HashMap<>();
        List<DictValue> dictValues = listApiResponse.getContent();
        for (DictValue dict : dictValues) {
            // Objects.equals treats a null disable flag as enabled, so only an explicit TRUE skips
            // a value.
            if(Objects.equals(dict.getIsDisable(),Boolean.TRUE)){
                continue;
            }
            // If two values share a code, the later one in the list overwrites the earlier one.
            map.put(dict.getValueCode().toString(), dict);
        }
        return map;
    }
}
