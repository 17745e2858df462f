package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupAppoint;

import java.util.List;

/**
 * <p>
 * 商品组指定商品表 服务类
 * </p>
 *
 */
public interface MdmProductGroupAppointService extends IService<MdmProductGroupAppoint> {

    /**
     * 根据groupId获取编辑时存在的数据
     *
     * @param groupId
     * @return
     */
    List<MdmProductGroupAppoint> listByGroupIdsAndSkuIds(Long groupId);

    /**
     * 根据groupId和skuId获取当前存在的数据
     *
     * @param groupIds
     * @param skuIds
     * @return
     */
    List<MdmProductGroupAppoint> listByGroupIdsAndSkuIds(List<Long> groupIds, List<Long> skuIds);
}
