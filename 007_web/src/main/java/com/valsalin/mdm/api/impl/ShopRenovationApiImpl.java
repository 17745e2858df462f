/*
 * Serves shop renovation lookups under api/mdm/platform/shopRenovation, forwarding each input to
 * one business service whose results are already in response form, so nothing is converted before
 * they are wrapped in a success response.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.ShopRenovationApi;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.mdm.service.business.renovation.ShopRenovationBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

/** Serves {@link ShopRenovationApi} from {@link ShopRenovationBiz}. */
@RestController
@RequestMapping("api/mdm/platform/shopRenovation")
@RequiredArgsConstructor
public class ShopRenovationApiImpl implements ShopRenovationApi {

    private final ShopRenovationBiz shopRenovationBiz;

    @Override
    public ApiResponse<List<ShopRenovationVO>> queryByShopId(ApiRequest<QueryShopRenovationDTO> query) {
        // Unwraps the ApiRequest payload; the business layer already returns ShopRenovationVO
        // objects.
        return ApiResponse.success(shopRenovationBiz.queryByShopId(query.getJsonData()));
    }

    @Override
    public ApiResponse<Map<String, List<Long>>> querySearchKeysRelatedStoreIds(List<String> searchKeys) {
        // The map of String keys to lists of Long ids is built entirely by the business layer and
        // passed through.
        return ApiResponse.success(shopRenovationBiz.querySearchKeysRelatedStoreIds(searchKeys));
    }
}
