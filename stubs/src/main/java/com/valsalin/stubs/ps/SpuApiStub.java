/*
 * Stand-in for the product centre's remote SpuApi (not to be had): pages of the "brandSubscribes" records of the stub
 * data ({brandId, brandName, code, englishName, countryName, brandClassValue, isVirtualBrand, status, and for
 * filtering psStoreId, supplyPriceType, brandCountryId, brandClassify, virtualBrand}; a record without psStoreId or
 * supplyPriceType is subscribed by every store in every mode).
 */
package com.valsalin.stubs.ps;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.SpuApi;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.PsBrandIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.stubs.data.StubDataStore;
import lombok.RequiredArgsConstructor;

import java.util.List;
import java.util.function.Predicate;

import static com.valsalin.stubs.data.StubQuery.eq;
import static com.valsalin.stubs.data.StubQuery.in;
import static com.valsalin.stubs.data.StubQuery.like;
import static com.valsalin.stubs.data.StubQuery.opt;
import static com.valsalin.stubs.data.StubQuery.page;

@RequiredArgsConstructor
public class SpuApiStub implements SpuApi {

    private final StubDataStore store;

    @Override
    public ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePage(ApiRequest<SpuQueryV2DTO> request) {
        SpuQueryV2DTO q = request.getJsonData();
        return select(q, in("brandId", q.getBrandIds()));
    }

    @Override
    public ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePageRenovation(ApiRequest<SpuQueryV2DTO> request) {
        SpuQueryV2DTO q = request.getJsonData();
        List<Long> ids = q.getBrandIdSerialNoDTOS() == null ? List.of()
                : q.getBrandIdSerialNoDTOS().stream().map(PsBrandIdSerialNoDTO::getBrandId).toList();
        return select(q, in("brandId", ids).and(eq("code", q.getCode())).and(in("brandId", q.getPsBrandIdList()))
                .and(like("brandName", q.getPsBrandName())).and(in("brandCountryId", q.getBrandCountryIdList()))
                .and(in("brandClassify", q.getBrandClassifyList())).and(in("virtualBrand", q.getIsVirtualBrandList()))
                .and(in("status", q.getBrandStatusList())));
    }

    private ApiResponse<Page<BrandSubscribeDTO>> select(SpuQueryV2DTO q, Predicate<JSONObject> filter) {
        return ApiResponse.success(page(store.find(StubDataStore.BRAND_SUBSCRIBES, BrandSubscribeDTO.class,
                opt("psStoreId", q.getPsStoreId()).and(opt("supplyPriceType", q.getSupplyPriceType())).and(filter)),
                q.getPageNum(), q.getPageSize()));
    }
}
