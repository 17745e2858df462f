/*
 * Serves product group lookups under api/mdm/platform/product_group: the shop query is unwrapped
 * from its ApiRequest envelope, handed to the business service, and each returned group is copied
 * by property names into MdmProductGroupVO.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.ProductGroupApi;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.mdm.service.business.renovation.ProductGroupBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link ProductGroupApi} from {@link ProductGroupBiz}. */
@RestController
@RequestMapping("api/mdm/platform/product_group")
@RequiredArgsConstructor
public class ProductGroupApiImpl implements ProductGroupApi {

    private final ProductGroupBiz productGroupBiz;

    @Override
    public ApiResponse<List<MdmProductGroupVO>> queryByShopId(ApiRequest<QueryShopRenovationDTO> query) {
        // The payload type is the same QueryShopRenovationDTO that the shop renovation controller
        // takes for its own queryByShopId.
        return ApiResponse.success(BeanUtil.copyToList(productGroupBiz.queryByShopId(query.getJsonData()), MdmProductGroupVO.class));
    }
}
