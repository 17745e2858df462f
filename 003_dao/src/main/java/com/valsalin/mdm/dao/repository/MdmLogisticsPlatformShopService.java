package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 物流公司或包材上架店铺 服务类
 * </p>
 */
public interface MdmLogisticsPlatformShopService extends IService<MdmLogisticsPlatformShop> {
    /**
     * 根据物流公司id集合查询平台店铺
     *
     * @param companyIds
     * @return
     */
    List<MdmLogisticsPlatformShop> queryByCompanyIds(List<Long> companyIds);

    /**
     * 根据物流公司和id，店铺id和平台编码查询物流公司或者包装上架店铺
     * 物流公司id，仅包装查询时用到
     * 店铺id，普通物流+包材物流都用到
     * 平台编码
     *
     * @param companyId 物流公司id
     * @param shopId 店铺id
     * @param platformCode
     * @return
     */

    MdmLogisticsPlatformShop queryByCompanyIdAndShopIdAndPlatformCode(Long companyId, Long shopId,
        Long platformCode);

    /**
     * 根据物流公司id查询已经上架的店铺
     *
     * @param companyId 物流公司id
     * @return
     */
    List<MdmLogisticsPlatformShop> queryByCompanyId(Long companyId);

    /**
     * 根据物流公司IDS和店铺逗号分隔ID" 查询该物流公司IDS是否在上架店铺里面已存在店铺ID
     * @param ids 物流公司IDS
     * @return Map<Long, Integer> key为店铺IDS、 value为物流公司ID
     */
    Map<Long, Integer> getLogisticsPlatformShopExitMap(Set<Long> ids);
}
