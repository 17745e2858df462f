package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 店铺装修(ShopRenovation)api
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/platform/shopRenovation")
public interface ShopRenovationApi {

    /**
     * 根据店铺ID查询
     * @param query
     * @return
     */
    @PostMapping("/query_spu_is_referenced")
    ApiResponse<List<ShopRenovationVO>> queryByShopId(@RequestBody ApiRequest<QueryShopRenovationDTO> query);

    /**
     * 根据店铺搜索关键字查询装修了的店铺ID
     * @param searchKeys
     * @return
     */
    @PostMapping("/query_search_keys_related_store_ids")
    ApiResponse<Map<String,List<Long>>> querySearchKeysRelatedStoreIds(@RequestBody List<String> searchKeys);
}
