/*
 * Stand-in for the strategy centre's remote strategy APIs (not to be had): the "shopStrategies" records of the stub
 * data ({id, type, mdmShopId, ...}, type one of shop_strategy, shop_auto_audit_strategy,
 * shop_auto_finance_audit_strategy, shop_logistics_strategy, shop_merge_strategy). Each stand-in of an st API extends
 * this; a copy takes the copied shop's strategies of the type (failing when it has none) onto the new shop.
 */
package com.valsalin.stubs.st;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import java.util.List;

import static com.valsalin.stubs.data.StubDataStore.SHOP_STRATEGIES;
import static com.valsalin.stubs.data.StubQuery.eq;

@Slf4j
@RequiredArgsConstructor
public abstract class ShopStrategyStub {

    protected final StubDataStore store;

    /** Adds one strategy of the type for the shop dto.mdmShopId, with dto's fields; returns its id. */
    protected ApiResponse<Long> add(String type, Object dto) {
        JSONObject strategy = (JSONObject) JSON.toJSON(dto);
        strategy.remove("loginUser");
        strategy.put("type", type);
        strategy = store.insert(SHOP_STRATEGIES, strategy);
        log.info("stub st: added {} {}", type, strategy);
        return ApiResponse.success(strategy.getLong("id"));
    }

    /** Copies the strategies of the type of shop copyShopId onto the shop of dto (dto's fields win). */
    protected <T> ApiResponse<T> copy(String type, Object dto, Long copyShopId) {
        List<JSONObject> sources = store.list(SHOP_STRATEGIES).stream()
                .filter(r -> copyShopId != null && eq("type", type).and(eq("mdmShopId", copyShopId)).test(r)).toList();
        if (sources.isEmpty()) {
            return ApiResponse.failed("店铺" + copyShopId + "没有" + type);
        }
        sources.forEach(source -> {
            source.remove("id");
            source.putAll(((JSONObject) JSON.toJSON(dto)).fluentRemove("loginUser"));
            log.info("stub st: copied {} of shop {}: {}", type, copyShopId, store.insert(SHOP_STRATEGIES, source));
        });
        return ApiResponse.success();
    }
}
