/*
 * Queries the rows that link a district channel to a platform, through MyBatis-Plus on
 * DistrictChnPlatformMapper. Lookups go by district channel id, by a platform and district channel
 * pair, or by a set of row ids. Only the pair lookup and the id-to-status map exclude deleted
 * rows.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.DistrictChnPlatformMapper;
import com.valsalin.mdm.dao.repository.DistrictChnPlatformService;
import com.valsalin.mdm.model.entity.DistrictChnPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class DistrictChnPlatformServiceImpl  extends ServiceImpl<DistrictChnPlatformMapper, DistrictChnPlatform> implements DistrictChnPlatformService {

    @Override
    public List<Long> findIdsByCompanyId(Long districtChnId) {
        // Matches on district_chn_id and returns the ids of the matching link rows, deleted ones
        // included.
        return getBaseMapper().selectList(Wrappers.lambdaQuery(DistrictChnPlatform.class)
                .eq(DistrictChnPlatform::getDistrictChnId, districtChnId)).stream().map(DistrictChnPlatform::getId).collect(Collectors.toList());
    }

    @Override
    public DistrictChnPlatform getByPlatformIdAndDistrictChnId(Long platformId, Long districtChnId) {
        // getOne without false throws if more than one non-deleted row exists for the pair, and
        // returns null when there is none.
        return getOne(Wrappers.lambdaQuery(DistrictChnPlatform.class)
                .eq(DistrictChnPlatform::getDistrictChnId, districtChnId)
                .eq(DistrictChnPlatform::getPlatformId, platformId)
                .eq(BaseDo::getIsDelete, 0));
    }

    @Override
    public List<DistrictChnPlatform> queryDistrictChnIds(List<Long> districtChnIds) {
        // Returns every link row for the given district channel ids, deleted ones included.
        return getBaseMapper().selectList(Wrappers.lambdaQuery(DistrictChnPlatform.class).in(DistrictChnPlatform::getDistrictChnId, districtChnIds));
    }

    /**
     * 查询未删除记录的主键与状态映射
     */
    @Override
    public Map<Long, Integer> getDistrictChnPlatformExitMap(Set<Long> idSet) {
        // A null or empty set returns an empty mutable map before any query, so no IN with zero
        // values is built.
        if (idSet == null || idSet.isEmpty()) {
            return new HashMap<>();
        }
        QueryWrapper<DistrictChnPlatform> logisticsCompanyQueryWrapper = new QueryWrapper<>();
        // Only id and status are read, because those are the only values the map needs.
        logisticsCompanyQueryWrapper.select("id", "status");
        logisticsCompanyQueryWrapper.eq("is_delete", false);
        logisticsCompanyQueryWrapper.in("id", idSet);
        // Ids that are not found or are deleted are absent from the map. For example, {5, 9} with
        // row 9 deleted gives a single entry for 5. Collectors.toMap throws NullPointerException
        // if any selected row has a null status.
        return baseMapper.selectList(logisticsCompanyQueryWrapper).stream().collect(Collectors.toMap(DistrictChnPlatform::getId, DistrictChnPlatform::getStatus));
    }
}
