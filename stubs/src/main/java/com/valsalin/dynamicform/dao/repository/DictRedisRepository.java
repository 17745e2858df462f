/*
 * Stand-in for the dynamic-form engine's repository com.valsalin.dynamicform.dao.repository.DictRedisRepository (not
 * to be had): dictionary values from the stubs data store, kind "dictValues", records
 * {"dictCode", "valueCode", "name", "valueDesc", "isDisable"}, in file order.
 */
package com.valsalin.dynamicform.dao.repository;

import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@RequiredArgsConstructor
public class DictRedisRepository {

    private static final String DICT_CODE = "dictCode";

    private final StubDataStore store;

    /** The values of one dictionary (a new mutable list, never null). */
    public List<DictValue> selectDictValueListByCode(String dictCode) {
        return store.find(StubDataStore.DICT_VALUES, DictValue.class, r -> Objects.equals(r.getString(DICT_CODE), dictCode));
    }

    /** Every dictionary's values by dictionary code. */
    public Map<String, List<DictValue>> selectAllDictValues() {
        Map<String, List<DictValue>> dicts = new LinkedHashMap<>();
        store.list(StubDataStore.DICT_VALUES).forEach(r -> dicts.computeIfAbsent(r.getString(DICT_CODE),
                code -> new ArrayList<>()).add(r.toJavaObject(DictValue.class)));
        return dicts;
    }
}
