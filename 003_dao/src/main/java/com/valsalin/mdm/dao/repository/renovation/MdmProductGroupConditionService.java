package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupCondition;

import java.util.List;

/**
 * <p>
 * 商品组和条件表 服务类
 * </p>
 *
 */
public interface MdmProductGroupConditionService extends IService<MdmProductGroupCondition> {

    /**
     * 根据groupId获取
     *
     * @param groupId
     * @return
     */
    MdmProductGroupCondition getByProductGroupId(Long groupId);

    /**
     * 根据groupIds获取
     *
     * @param groupIds
     * @return
     */
    List<MdmProductGroupCondition> listByGroupIds(List<Long> groupIds);

}
