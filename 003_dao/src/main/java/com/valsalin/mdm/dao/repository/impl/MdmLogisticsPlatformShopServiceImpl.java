/*
 * Looks up the links between logistics companies, platforms and shops, running MyBatis-Plus
 * wrappers through the inherited list, getOne or base mapper calls. The methods filter
 * differently: the multi-company lookup has no delete or status filter, the single-company lookup
 * drops deleted rows, and the keyed lookup also requires status 2. The id-to-status map supports
 * bulk existence checks without loading whole rows.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmLogisticsPlatformShopMapper;
import com.valsalin.mdm.dao.repository.MdmLogisticsPlatformShopService;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 物流平台店铺表 服务实现类
 * </p>
 *
 */
@Service
public class MdmLogisticsPlatformShopServiceImpl extends ServiceImpl<MdmLogisticsPlatformShopMapper, MdmLogisticsPlatformShop> implements MdmLogisticsPlatformShopService {

    @Override
    public List<MdmLogisticsPlatformShop> queryByCompanyIds(List<Long> ids) {

        // Returns all rows for the given companies, including logically deleted rows and rows of
        // any status.
        return this.list(Wrappers.<MdmLogisticsPlatformShop>lambdaQuery()
                .in(MdmLogisticsPlatformShop::getLogisticsCompanyId,ids));
    }

    @Override
    public MdmLogisticsPlatformShop queryByCompanyIdAndShopIdAndPlatformCode(Long mdmPlatformId, Long logisticsCompanyId, Long mdmShopId) {

        // Takes the platform, company and shop ids in that order; getOne returns null when nothing
        // matches and throws when more than one live status-2 row matches.
        return this.getOne(Wrappers.<MdmLogisticsPlatformShop>lambdaQuery()
                .eq(MdmLogisticsPlatformShop::getLogisticsCompanyId,logisticsCompanyId)
                .eq(MdmLogisticsPlatformShop::getPlatformId,mdmPlatformId)
                .eq(MdmLogisticsPlatformShop::getMdmShopId,mdmShopId)
                .eq(MdmLogisticsPlatformShop::getStatus, 2)
                .eq(BaseDo::getIsDelete, 0)
       );
    }

    @Override
    public List<MdmLogisticsPlatformShop> queryByCompanyId(Long logisticsCompanyId) {

        // Returns the live rows of one company, whatever their status.
        return this.list(Wrappers.<MdmLogisticsPlatformShop>lambdaQuery()
                .eq(MdmLogisticsPlatformShop::getLogisticsCompanyId,logisticsCompanyId)
                .eq(BaseDo::getIsDelete,0)
        );
    }

    @Override
    public Map<Long, Integer> getLogisticsPlatformShopExitMap(Set<Long> idSet) {
        // Returning here avoids building an IN clause with no values.
        if(idSet==null || idSet.isEmpty()){
            return new HashMap<>();
        }
        QueryWrapper<MdmLogisticsPlatformShop> logisticsPlatformShopQueryWrapper = new QueryWrapper<>();
        // Fetches only id and status, the two columns the map needs.
        logisticsPlatformShopQueryWrapper.select("id","status");
        logisticsPlatformShopQueryWrapper.eq("is_delete", Boolean.FALSE);
        logisticsPlatformShopQueryWrapper.in("id", idSet);
        List<MdmLogisticsPlatformShop> records = baseMapper.selectList(logisticsPlatformShopQueryWrapper);
        // Missing or deleted ids are absent from the map; for example {5, 9} with 9 deleted gives
        // a map holding only 5. A row with a null status would make toMap throw.
        Map<Long,Integer> resultMap =records.stream().collect(Collectors.toMap(BaseDo::getId, MdmLogisticsPlatformShop::getStatus));
        return resultMap;
    }
}
