/*
 * Reads MdmPlatformDeliveryResultMap rows through MyBatis-Plus lambda wrappers on the inherited
 * baseMapper and keeps no state of its own. Every query requires isDelete 0. All of them except
 * queryById also require status "2", which is compared as a string.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmPlatformDeliveryResultMapMapper;
import com.valsalin.mdm.dao.repository.MdmPlatformDeliveryResultMapService;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 平台物流和合单异常 服务实现类
 * </p>
 */
@Service
public class MdmPlatformDeliveryResultMapServiceImpl extends ServiceImpl<MdmPlatformDeliveryResultMapMapper, MdmPlatformDeliveryResultMap> implements MdmPlatformDeliveryResultMapService {

    /**
     * Returns the single matching row for one exception type, or null when none matches. MyBatis
     * throws if more than one live status "2" row shares the type.
     */
    @Override
    public MdmPlatformDeliveryResultMap queryByDeliveryExceptionType(String deliveryExceptionType) {
        return baseMapper.selectOne(new QueryWrapper<MdmPlatformDeliveryResultMap>()
                .lambda()
                .eq(MdmPlatformDeliveryResultMap::getDeliveryExceptionType, deliveryExceptionType)
                .eq(MdmPlatformDeliveryResultMap::getStatus, "2")
                .eq( BaseDo::getIsDelete, 0));
    }

    /**
     * Filters on status nowhere, so a row in any status is returned as long as its isDelete is 0.
     */
    @Override
    public MdmPlatformDeliveryResultMap queryById(Long id) {
        return baseMapper.selectOne(new QueryWrapper<MdmPlatformDeliveryResultMap>()
                .lambda()
                .eq(MdmPlatformDeliveryResultMap::getId, id)
                .eq( BaseDo::getIsDelete, 0));
    }

    /**
     * Matches the ids with an SQL IN clause, so any id without a live status "2" row is simply
     * absent from the result.
     */
    @Override
    public List<MdmPlatformDeliveryResultMap> queryByIds(List<Long> ids) {
        return baseMapper.selectList(new QueryWrapper<MdmPlatformDeliveryResultMap>()
                .lambda()
                .in(MdmPlatformDeliveryResultMap::getId, ids)
                .eq(MdmPlatformDeliveryResultMap::getStatus, "2")
                .eq( BaseDo::getIsDelete, 0));
    }

    @Override
    public List<MdmPlatformDeliveryResultMap> queryAllEnable() {
        return baseMapper.selectList(new QueryWrapper<MdmPlatformDeliveryResultMap>()
                .lambda()
                .eq(MdmPlatformDeliveryResultMap::getStatus, "2")
                .eq( BaseDo::getIsDelete, 0));
    }
}
