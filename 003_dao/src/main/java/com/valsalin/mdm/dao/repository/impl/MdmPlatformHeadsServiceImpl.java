/*
 * Maintains MdmPlatformHeads rows through the inherited baseMapper: batch status changes, logical
 * deletion delegated to the mapper, and several lookups. The lookups add each optional filter only
 * when its input is present, and every lookup requires isDelete 0. queryList and getPlatformHeads
 * also require status 2, while the two rcId/rcName lookups do not.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmPlatformHeadsMapper;
import com.valsalin.mdm.dao.repository.MdmPlatformHeadsService;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.dto.sender.MdmPlatformHeadsBatchQueryDTO;
import com.valsalin.mdm.model.entity.MdmPlatformHeads;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 经销平台品牌信息维护表 服务实现类
 * </p>
 */
@Service
public class MdmPlatformHeadsServiceImpl extends ServiceImpl<MdmPlatformHeadsMapper, MdmPlatformHeads> implements MdmPlatformHeadsService {

    /**
     * Runs in one transaction that rolls back on any Exception, so a failing updateById undoes the
     * earlier updates in the batch. This holds only when the method is called through the Spring
     * bean.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateStatusByBatch(List<Long> ids, Integer status) {
        // Issues one UPDATE per id, and a null list throws before any update runs.
        ids.forEach(id -> {
            // Only id and status are set, so under MyBatis-Plus's default not-null field strategy
            // the other columns stay out of the SET clause and keep their values.
            MdmPlatformHeads mdmPlatform = new MdmPlatformHeads();
            mdmPlatform.setId(id);
            mdmPlatform.setStatus(status);
            baseMapper.updateById(mdmPlatform);
        });
        // Returns 1 whatever the number of rows changed, including when the list is empty.
        return 1;
    }

    @Override
    public int batchLogicDelete(List<Long> ids) {
        return baseMapper.batchLogicDelete(ids);
    }

    /**
     * Each IN filter is added only for a non-empty list, and all filters are ANDed. For example,
     * ids [1, 2] with every other list empty gives isDelete = 0 AND status = 2 AND id IN (1, 2).
     * With all lists empty, it returns every live status 2 row. The DTO itself must be non-null.
     */
    @Override
    public List<MdmPlatformHeads> queryList(MdmPlatformHeadsBatchQueryDTO mdmPlatformHeadsBatchQueryDTO) {
        return this.baseMapper.selectList(new QueryWrapper<MdmPlatformHeads>()
                .lambda()
                .eq(MdmPlatformHeads::getIsDelete, 0)
                .eq(MdmPlatformHeads::getStatus, 2)
                .in(CollectionUtils.isNotEmpty(mdmPlatformHeadsBatchQueryDTO.getIds()), MdmPlatformHeads::getId, mdmPlatformHeadsBatchQueryDTO.getIds())
                .in(CollectionUtils.isNotEmpty(mdmPlatformHeadsBatchQueryDTO.getRcIds()), MdmPlatformHeads::getRcId, mdmPlatformHeadsBatchQueryDTO.getRcIds())
                .in(CollectionUtils.isNotEmpty(mdmPlatformHeadsBatchQueryDTO.getRcNames()), MdmPlatformHeads::getRcName, mdmPlatformHeadsBatchQueryDTO.getRcNames())
                .in(CollectionUtils.isNotEmpty(mdmPlatformHeadsBatchQueryDTO.getPlatformIds()), MdmPlatformHeads::getPlatformId, mdmPlatformHeadsBatchQueryDTO.getPlatformIds())
                .in(CollectionUtils.isNotEmpty(mdmPlatformHeadsBatchQueryDTO.getPlatformCodes()), MdmPlatformHeads::getPlatformCode, mdmPlatformHeadsBatchQueryDTO.getPlatformCodes())
                .in(CollectionUtils.isNotEmpty(mdmPlatformHeadsBatchQueryDTO.getPlatformNames()), MdmPlatformHeads::getPlatformName, mdmPlatformHeadsBatchQueryDTO.getPlatformNames()));
    }

    /**
     * Applies no status filter. Returns null when no row matches, and MyBatis throws if two live
     * rows share the platform and rcId.
     */
    @Override
    public MdmPlatformHeads getByPlatformIdAndRcId(Long platformId, String rcId) {
        return this.baseMapper.selectOne(new QueryWrapper<MdmPlatformHeads>()
                .lambda()
                .eq(MdmPlatformHeads::getIsDelete, 0)
                .eq(MdmPlatformHeads::getPlatformId, platformId)
                .eq(MdmPlatformHeads::getRcId, rcId)
        );
    }

    @Override
    public List<MdmPlatformHeads> listByRcNameAndPlatformId(String rcName, Long platformId) {
        return this.baseMapper.selectList(new QueryWrapper<MdmPlatformHeads>()
                .lambda()
                .eq(MdmPlatformHeads::getIsDelete, 0)
                .eq(MdmPlatformHeads::getPlatformId, platformId)
                .eq(MdmPlatformHeads::getRcName, rcName)
        );
    }

    /**
     * Filters on id and platformId only when they are non-null, and on the string fields only when
     * they are non-empty, so "" means no filter. The two contract deadline bounds are inclusive
     * and independent: giving only a start yields contractDeadline >= start. Status 2 and isDelete
     * 0 are always applied.
     */
    @Override
    public List<MdmPlatformHeads> getPlatformHeads(MdmPlatformHeadsDTO mdmPlatformHeadsDTO) {
        return this.baseMapper.selectList(new QueryWrapper<MdmPlatformHeads>()
                .lambda()
                .eq(mdmPlatformHeadsDTO.getId()!=null,MdmPlatformHeads::getId, mdmPlatformHeadsDTO.getId())
                .eq(StringUtils.isNotEmpty(mdmPlatformHeadsDTO.getRcId()),MdmPlatformHeads::getRcId, mdmPlatformHeadsDTO.getRcId())
                .eq(StringUtils.isNotEmpty(mdmPlatformHeadsDTO.getRcName()),MdmPlatformHeads::getRcName, mdmPlatformHeadsDTO.getRcName())
                .eq(StringUtils.isNotEmpty(mdmPlatformHeadsDTO.getIsAccountingPeriod()),MdmPlatformHeads::getIsAccountingPeriod, mdmPlatformHeadsDTO.getIsAccountingPeriod())
                .eq(mdmPlatformHeadsDTO.getPlatformId()!=null,MdmPlatformHeads::getPlatformId, mdmPlatformHeadsDTO.getPlatformId())
                .eq(StringUtils.isNotEmpty(mdmPlatformHeadsDTO.getPlatformCode()),MdmPlatformHeads::getPlatformCode, mdmPlatformHeadsDTO.getPlatformCode())
                .eq(StringUtils.isNotEmpty(mdmPlatformHeadsDTO.getPlatformName()),MdmPlatformHeads::getPlatformName, mdmPlatformHeadsDTO.getPlatformName())
                .ge(mdmPlatformHeadsDTO.getStartContractDeadline()!=null,MdmPlatformHeads::getContractDeadline, mdmPlatformHeadsDTO.getStartContractDeadline())
                .le(mdmPlatformHeadsDTO.getEndContractDeadline()!=null,MdmPlatformHeads::getContractDeadline, mdmPlatformHeadsDTO.getEndContractDeadline())
                .eq(MdmPlatformHeads::getStatus,2)
                .eq(MdmPlatformHeads::getIsDelete,0));
    }
}
