/*
 * Reads platform delivery result map items through lambda query wrappers on the inherited base
 * mapper, and every query excludes rows whose is-delete flag is not 0. The single-item lookups use
 * selectOne, which returns null when nothing matches. The platform-code lookup returns a list
 * limited to status "2".
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmPlatformDeliveryResultMapItemMapper;
import com.valsalin.mdm.dao.repository.MdmPlatformDeliveryResultMapItemService;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMapItem;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 业务结果映射 服务实现类
 * </p>
 *
 */
@Service
public class MdmPlatformDeliveryResultMapItemServiceImpl extends ServiceImpl<MdmPlatformDeliveryResultMapItemMapper, MdmPlatformDeliveryResultMapItem> implements MdmPlatformDeliveryResultMapItemService {



    @Override
    public MdmPlatformDeliveryResultMapItem queryById(Long itemId) {
        // Returns null for a deleted id as well as for an unknown one, because the is-delete
        // filter applies.
        return baseMapper.selectOne(new QueryWrapper<MdmPlatformDeliveryResultMapItem>().lambda()
                .eq(MdmPlatformDeliveryResultMapItem::getId, itemId)
                .eq(BaseDo::getIsDelete, 0)
        );
    }

    /**
     * Expects at most one non-deleted item per platform under one result map; selectOne throws if
     * there are several.
     */
    @Override
    public MdmPlatformDeliveryResultMapItem queryByPlatformId(Long mdmPlatformId, Long mdmPlatformDeliveryResultMapId) {
        return baseMapper.selectOne(new QueryWrapper<MdmPlatformDeliveryResultMapItem>().lambda()
                .eq(MdmPlatformDeliveryResultMapItem::getMdmPlatformId, mdmPlatformId)
                .eq(MdmPlatformDeliveryResultMapItem::getMdmPlatformDeliveryResultMapId, mdmPlatformDeliveryResultMapId)
                .eq(BaseDo::getIsDelete, 0)
        );
    }

    @Override
    public List<MdmPlatformDeliveryResultMapItem> queryListByPlatformCode(String platformCode) {
        // Status is compared with the string "2". A platform code with no live status-2 items
        // gives an empty list.
        return baseMapper.selectList(new QueryWrapper<MdmPlatformDeliveryResultMapItem>().lambda()
                .eq(MdmPlatformDeliveryResultMapItem::getMdmPlatformCode, platformCode)
                .eq(MdmPlatformDeliveryResultMapItem::getStatus, "2")
                .eq(BaseDo::getIsDelete, 0)
        );
    }



}
