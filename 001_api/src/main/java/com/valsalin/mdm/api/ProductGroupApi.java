package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 店铺SKU分组(ProductGroup)api
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/platform/product_group")
public interface ProductGroupApi {

    /**
     * 根据店铺ID查询
     * @param query
     * @return
     */
    @PostMapping("/query_sku_is_referenced")
    ApiResponse<List<MdmProductGroupVO>> queryByShopId(@RequestBody ApiRequest<QueryShopRenovationDTO> query);
}
