/*
 * Wraps calls to the product center's brand, store, SPU and mini-app SPU APIs so callers receive
 * plain result objects instead of ApiResponse wrappers. Each method builds the request, may log
 * input and output at debug level, asserts that the response reports success, and returns its
 * content. A failed response becomes an IllegalArgumentException carrying the remote description,
 * so callers never receive an unsuccessful response object.
 */
package com.valsalin.mdm.service.adapter.org.ps;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.BrandApi;
import com.valsalin.ps.api.MiniAppSpuApi;
import com.valsalin.ps.api.SpuApi;
import com.valsalin.ps.api.StoreApi;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.store.StoreDTO;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class PsAdapter {

    private static final Logger log = LoggerFactory.getLogger(PsAdapter.class);

    @Autowired
    private BrandApi brandApi;

    @Autowired
    private StoreApi storeApi;

    @Autowired
    private SpuApi spuApi;

    @Autowired
    private MiniAppSpuApi miniAppSpuApi;

    /**
     * Uses the same flow as selectBrandSubscribePage but calls the renovation variant of the SPU
     * endpoint. The page content is passed through unchanged.
     */
    public Page<BrandSubscribeDTO> selectBrandSubscribePageRenovation(SpuQueryV2DTO queryDTO) {
        // The guard skips the debug call entirely when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品入参,queryDTO={}", queryDTO);
        }
        ApiRequest<SpuQueryV2DTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(queryDTO);
        ApiResponse<Page<BrandSubscribeDTO>> response = spuApi.selectBrandSubscribePageRenovation(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品出参,response={}", response);
        }
        // Spring's Assert throws IllegalArgumentException with the remote description as its
        // message when the call failed.
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    public Page<BrandSubscribeDTO> selectBrandSubscribePage(SpuQueryV2DTO queryDTO) {
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品入参,queryDTO={}", queryDTO);
        }
        ApiRequest<SpuQueryV2DTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(queryDTO);
        ApiResponse<Page<BrandSubscribeDTO>> response = spuApi.selectBrandSubscribePage(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品出参,response={}", response);
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * Queries SKU pages through the mini-app SPU API's selectSkuPage endpoint. The method name
     * differs from the endpoint name, but the wrap, assert and unwrap flow is the same.
     */
    public Page<SkuSubscribeDTO> queryProductPage(MiniSpuQueryDTO queryDTO) {
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品入参,queryDTO={}", queryDTO);
        }
        ApiRequest<MiniSpuQueryDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(queryDTO);
        ApiResponse<Page<SkuSubscribeDTO>> response = miniAppSpuApi.selectSkuPage(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品出参,response={}", response);
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    public Page<SkuSubscribeDTO> selectSkuPageRenovation(MiniSpuQueryDTO queryDTO) {
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品入参,queryDTO={}", queryDTO);
        }
        ApiRequest<MiniSpuQueryDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(queryDTO);
        ApiResponse<Page<SkuSubscribeDTO>> response = miniAppSpuApi.selectSkuPageRenovation(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品出参,response={}", response);
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * Pages SKUs through the mini-app endpoint that orders by id. Failure handling matches the
     * other page queries.
     */
    public Page<SkuSubscribeDTO> selectSkuPageOrderById(MiniSpuQueryDTO queryDTO) {
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品并排序入参,queryDTO={}", queryDTO);
        }
        // Unlike the other page queries, this endpoint takes the query DTO directly rather than
        // inside an ApiRequest.
        ApiResponse<Page<SkuSubscribeDTO>> response = miniAppSpuApi.selectSkuPageOrderById(queryDTO);
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询分页商品并排序出参,response={}", response);
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * 获取商品中心品牌信息
     */
    public List<BrandVO> queryBrandList(Set<Long> ids, Integer status) {
        BrandDTO dto = new BrandDTO();
        // The id set is copied into a list for the DTO, so the order of ids follows the set's
        // iteration order.
        dto.setIds(new LinkedList<>(ids));
        // The status is passed as given. It is included in the brand filter sent to the endpoint.
        dto.setStatus(status);
        ApiResponse<List<BrandVO>> response = brandApi.selectBrandList(dto);
        Assert.isTrue(response.isSuccess(), response.getDesc());
        List<BrandVO> brandVOS = response.getContent();
        // An empty or null brand list also counts as an error, so callers always get at least one
        // brand. Fewer brands than requested ids still passes.
        Assert.notEmpty(brandVOS, "品牌信息获取失败,请联系系统管理员！");
        return brandVOS;
    }

    /**
     * 查询商城店铺详情
     */
    public StoreVO getPsStoreById(Long id) {
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，查询商城店铺详情,id={}", id);
        }
        StoreDTO dto = new StoreDTO();
        dto.setId(id);
        // Here the DTO goes in through the ApiRequest constructor instead of setJsonData. Only the
        // id is set on it.
        ApiRequest<StoreDTO> request = new ApiRequest<>(dto);
        ApiResponse<StoreVO> res = storeApi.queryStoreDetail(request);
        // The guard matters here because JSON.toJSONString serializes the whole response eagerly,
        // before the logger decides whether to write.
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，获取商城店铺详情返回,{}", JSON.toJSONString(res));
        }
        // Hutool's Assert fills the {} in the message with the response description and throws
        // IllegalArgumentException when the call failed.
        cn.hutool.core.lang.Assert.isTrue(res.isSuccess(), "调用商品中心服务,获取商城店铺详情失败,{}", res.getDesc());
        return res.getContent();
    }

    /**
     * 查询店铺默认业务员列表
     */
    public List<StoreSalesmanInfoVO> queryStoreSalesmanList() {
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，批量查询店铺默认业务员列表");
        }
        // No field is set on this StoreDTO, so the request carries no filter.
        StoreDTO dto = new StoreDTO();
        ApiRequest<StoreDTO> request = new ApiRequest<>(dto);
        ApiResponse<List<StoreSalesmanInfoVO>> res = storeApi.queryStoreSalesmanList(request);
        if (log.isDebugEnabled()) {
            log.debug("调用商品中心服务，批量查询店铺默认业务员列表返回,{}", JSON.toJSONString(res));
        }
        // Failure handling matches getPsStoreById: a failed response throws with the remote
        // description in the message.
        cn.hutool.core.lang.Assert.isTrue(res.isSuccess(), "调用商品中心服务,批量查询店铺默认业务员列表失败,{}", res.getDesc());
        return res.getContent();
    }

}
