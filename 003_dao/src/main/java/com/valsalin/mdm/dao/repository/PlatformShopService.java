package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopQueryByListDTO;
import com.valsalin.mdm.model.entity.PlatformShop;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 平台店铺 服务类
 * </p>
 *
 */
public interface PlatformShopService extends IService<PlatformShop> {

    /**
     * 更新店铺状态
     *
     * @param shopId
     * @param status
     * @return
     */
    int updateStatus(long shopId, Integer status);

    /**
     * 批量更新店铺状态
     *
     * @param ids
     * @param status
     * @return
     */
    int updateStatusByBatch(List<Long> ids, Integer status);

    /**
     * 逻辑批量删除
     *
     * @param ids
     * @return
     */
    int batchLogicDelete(List<Long> ids);

    /**
     * 获取店铺
     *
     * @param shopName
     * @return
     */
    PlatformShop getByName(String shopName);

    /**
     * 获取店铺
     *
     * @param shopId
     * @return
     */
    PlatformShop getByCode(String shopId);

    /**
     * 批量查询
     *
     * @param shopDTO
     * @return
     */
    List<PlatformShop> batchQueryInfo(MdmShopDTO shopDTO);

    /**
     * 查询店铺列表
     *
     * @param ids
     * @return
     */
    List<PlatformShop> queryShopList(List<Long> ids);

    /**
     * 分页查询店铺列表，带权限
     *
     * @param page
     * @param shopDTO
     * @param platformCode
     * @return
     */
    public IPage<PlatformShop> queryPermissionPage(Page<PlatformShop> page, MdmShopDTO shopDTO, List<String> platformCode);

    /**
     * 分页查询店铺列表，带店铺权限
     * @param page
     * @param shopDTO
     * @return
     */
    IPage<PlatformShop> queryPermissionPageV2(Page<PlatformShop> page, HashMap<String, String> shopDTO);

    /**
     * The parameter is named datasource, but the method name says these ids are excluded from the
     * result, not fetched. queryShopList is the lookup that fetches shops by an id list.
     */
    List<PlatformShop> queryShopListByExcludeIds(List<Long> datasource);

    /**
     * 平台发货人绑定店铺数据查询
     * @param request
     * @return
     */
    List<MdmPlatformShopVO> queryByPlatformId(CommonSearchRequest request);

    /**
     * 根据平台商家code和发货平台编码查询
     * @param merchantCode
     * @param platformCode
     * @return
     */
    PlatformShop getByMerchantAndPlatformCode(String merchantCode,String platformCode);

    /**
     * The parameter is named fromShopName while the method name says code. getByCode and getByName
     * above are the separate code and name lookups, so pick one deliberately and check which
     * column each matches.
     */
    PlatformShop queryByCode(String fromShopName);

    /**根据平台发货人集合查询店铺列表
     * @param dto 平台发货人集合
     * @return
     */
    List<MdmPlatformShopVO> queryByPlatformIdList(MdmShopQueryByListDTO dto);
}
