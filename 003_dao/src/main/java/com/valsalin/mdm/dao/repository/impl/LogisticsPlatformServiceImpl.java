/*
 * Looks up delivery-method platform rows by company id or by platform id through MyBatis-Plus
 * lambda queries. It also builds an id-to-status map for a set of platform ids. All reads go
 * through the inherited mapper, and nothing here writes.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.LogisticsPlatformMapper;
import com.valsalin.mdm.dao.repository.LogisticsPlatformService;
import com.valsalin.mdm.model.entity.LogisticsPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 配送方式表 服务实现类
 * </p>
 *
 */
@Service
public class LogisticsPlatformServiceImpl extends ServiceImpl<LogisticsPlatformMapper, LogisticsPlatform> implements LogisticsPlatformService {

    @Override
    public List<Long> findIdsByCompanyId(Long companyId) {

        // Maps each row to its id. The query has no is_delete clause.
        return this.getBaseMapper().selectList(Wrappers.<LogisticsPlatform>lambdaQuery().eq(LogisticsPlatform::getLogisticsCompanyId, companyId))
                .stream().map(BaseDo::getId)
                .collect(Collectors.toList());
    }

    @Override
    public LogisticsPlatform getByPlatformIdAndCompanyId(Long platformId, Long logisticsCompanyId) {
        // The one-argument getOne throws if more than one undeleted row pairs this platform with
        // this company, and returns null if none does.
        return this.getOne(Wrappers.<LogisticsPlatform>lambdaQuery()
                .eq(LogisticsPlatform::getLogisticsCompanyId, logisticsCompanyId)
                .eq(LogisticsPlatform::getPlatformId, platformId)
                .eq(LogisticsPlatform::getIsDelete, 0));
    }

    @Override
    public List<LogisticsPlatform> queryCompanyIds(List<Long> companyIds) {
        return this.getBaseMapper().selectList(Wrappers.<LogisticsPlatform>lambdaQuery().in(LogisticsPlatform::getLogisticsCompanyId, companyIds));
    }

    @Override
    public Map<Long, Integer> getLogisticsPlatformExitMap(Set<Long> idSet) {
        // Null or empty input returns an empty map without querying, which also avoids building an
        // empty IN list.
        if (idSet == null || idSet.isEmpty()) {
            return new HashMap<>();
        }

        QueryWrapper<LogisticsPlatform> logisticsCompanyQueryWrapper = new QueryWrapper<>();
        // Only id and status are selected, so the other fields of the returned entities stay null.
        logisticsCompanyQueryWrapper.select("id", "status");
        logisticsCompanyQueryWrapper.eq("is_delete", false);
        logisticsCompanyQueryWrapper.in("id", idSet);

        // Collectors.toMap throws a NullPointerException if any selected row has a null status.
        // Ids that are absent from the table, or whose is_delete is true, are missing from the map
        // rather than mapped to null.
        return this.baseMapper.selectList(logisticsCompanyQueryWrapper)
                .stream()
                .collect(Collectors.toMap(LogisticsPlatform::getId, LogisticsPlatform::getStatus));

    }
}
