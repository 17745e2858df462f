/*
 * Stand-in for the product centre's remote MiniAppSpuApi (not to be had): pages of the "skuSubscribes" records of the
 * stub data ({skuId, and for filtering psStoreId, supplyPriceType, brandId, psCategoryId, tagIds, name, skuCode,
 * classify, wmsThirdPlatformCode}; a record without psStoreId or supplyPriceType is subscribed by every store in every
 * mode).
 */
package com.valsalin.stubs.ps;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.MiniAppSpuApi;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PsSkuIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.valsalin.stubs.data.StubQuery.empty;
import static com.valsalin.stubs.data.StubQuery.eq;
import static com.valsalin.stubs.data.StubQuery.in;
import static com.valsalin.stubs.data.StubQuery.like;
import static com.valsalin.stubs.data.StubQuery.opt;
import static com.valsalin.stubs.data.StubQuery.page;

@RequiredArgsConstructor
public class MiniAppSpuApiStub implements MiniAppSpuApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<Page<SkuSubscribeDTO>> selectSkuPage(ApiRequest<MiniSpuQueryDTO> request) {
        MiniSpuQueryDTO q = request.getJsonData();
        return ApiResponse.success(page(find(q, conditions(q)), q.getPageNum(), q.getPageSize()));
    }

    @Override
    public ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageRenovation(ApiRequest<MiniSpuQueryDTO> request) {
        MiniSpuQueryDTO q = request.getJsonData();
        return ApiResponse.success(page(find(q, in("skuId", skuIds(q)).and(like("name", q.getName()))
                .and(eq("skuCode", q.getSkuCode())).and(in("classify", q.getClassifyList()))
                .and(eq("wmsThirdPlatformCode", q.getWmsThirdPlatformCode()))), q.getPageNum(), q.getPageSize()));
    }

    /** The appointed SKUs (first, in the order sent) and the SKUs meeting the conditions, if any are sent. */
    @Override
    public ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageOrderById(MiniSpuQueryDTO q) {
        List<Long> ids = skuIds(q);
        boolean conditions = !(empty(q.getBrandIds()) && empty(q.getPsCategoryIdList()) && empty(q.getTagIdList())
                && empty(q.getKeywords()));
        Predicate<JSONObject> appointed = in("skuId", ids);
        List<SkuSubscribeDTO> found = find(q, ids.isEmpty() ? conditions(q) : conditions ? appointed.or(conditions(q)) : appointed);
        found.sort(Comparator.comparingInt(s -> ids.contains(s.getSkuId()) ? ids.indexOf(s.getSkuId()) : ids.size()));
        return ApiResponse.success(page(found, q.getPageNum(), q.getPageSize()));
    }

    private List<SkuSubscribeDTO> find(MiniSpuQueryDTO q, Predicate<JSONObject> filter) {
        return store.find(StubDataStore.SKU_SUBSCRIBES, SkuSubscribeDTO.class,
                opt("psStoreId", q.getPsStoreId()).and(opt("supplyPriceType", q.getSupplyPriceType())).and(filter));
    }

    private static Predicate<JSONObject> conditions(MiniSpuQueryDTO q) {
        return in("brandId", q.getBrandIds()).and(in("psCategoryId", q.getPsCategoryIdList()))
                .and(in("tagIds", q.getTagIdList())).and(like("name", q.getKeywords()));
    }

    private static List<Long> skuIds(MiniSpuQueryDTO q) {
        return q.getSkuIdSerialNoDTOS() == null ? List.of()
                : q.getSkuIdSerialNoDTOS().stream().map(PsSkuIdSerialNoDTO::getSkuId).toList();
    }
}
