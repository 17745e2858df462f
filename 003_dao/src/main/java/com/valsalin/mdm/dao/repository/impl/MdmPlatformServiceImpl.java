/*
 * Reads and updates platform rows through a MyBatis-Plus service built on MdmPlatformMapper. Each
 * read builds a lambda query wrapper in which a condition is added only when its DTO field or list
 * is non-empty, so unset fields widen the match instead of filtering on null. The lookups
 * getPlatform, queryPlatformList and queryList only return rows whose status equals 2 and isDelete
 * equals 0, while getByCode and findList filter on isDelete alone. The two write methods run in
 * transactions that roll back on any exception.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmPlatformMapper;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformDTO;
import com.valsalin.mdm.model.dto.MdmPlatformQueryDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MdmPlatformServiceImpl extends ServiceImpl<MdmPlatformMapper, MdmPlatform> implements MdmPlatformService {

    /**
     * 查询单个
     *
     * @param mdmPlatformDTO 查询参数
     */
    @Override
    public MdmPlatform getPlatform(MdmPlatformDTO mdmPlatformDTO) {
        // Unset id, code and platform fields add no condition, and an empty name is skipped as
        // well, so an all-null DTO matches every status-2 row. Passing false to getOne makes it
        // return the first row when several match instead of throwing.
        MdmPlatform platformModel = this.getOne(new QueryWrapper<MdmPlatform>().lambda()
                .eq(mdmPlatformDTO.getId() != null, BaseDo::getId, mdmPlatformDTO.getId())
                .eq(mdmPlatformDTO.getCode() != null, MdmPlatform::getCode, mdmPlatformDTO.getCode())
                .eq(mdmPlatformDTO.getEcpPlatformId() != null, MdmPlatform::getEcpPlatformId, mdmPlatformDTO.getEcpPlatformId())
                .eq(mdmPlatformDTO.getEcpPlatformCode() != null, MdmPlatform::getEcpPlatformCode, mdmPlatformDTO.getEcpPlatformCode())
                .eq(mdmPlatformDTO.getWmsPlatformCode() != null, MdmPlatform::getWmsPlatformCode, mdmPlatformDTO.getWmsPlatformCode())
                .eq(StringUtils.isNotEmpty(mdmPlatformDTO.getName()), MdmPlatform::getName, mdmPlatformDTO.getName())
                .eq(MdmPlatform::getStatus, 2)
                .eq(BaseDo::getIsDelete, 0), false);
        return platformModel;
    }

    @Override
    public List<MdmPlatform> queryPlatformList(MdmPlatformQueryDTO mdmPlatformQueryDTO) {
        // Every given filter is ANDed with the fixed isDelete and status checks. If both
        // channelType and channelTypes are set, a row must satisfy both. The keyword goes inside
        // and(...) so the OR stays in parentheses. For keyword "ab" this adds AND (code LIKE
        // '%ab%' OR name LIKE '%ab%') rather than letting the OR bypass the other conditions.
        return baseMapper.selectList(new QueryWrapper<MdmPlatform>().lambda()
                .eq(BaseDo::getIsDelete, 0)
                .eq(MdmPlatform::getStatus, 2)
                .eq(ObjectUtil.isNotNull(mdmPlatformQueryDTO.getIsSupportBrandAuth()), MdmPlatform::getIsSupportBrandAuth, mdmPlatformQueryDTO.getIsSupportBrandAuth())
                .eq(StringUtils.isNotEmpty(mdmPlatformQueryDTO.getChannelType()), MdmPlatform::getChannelType, mdmPlatformQueryDTO.getChannelType())
                .eq(mdmPlatformQueryDTO.getSupportPullLogistic() != null, MdmPlatform::getSupportPullLogistic, mdmPlatformQueryDTO.getSupportPullLogistic())
                .in(CollUtil.isNotEmpty(mdmPlatformQueryDTO.getChannelTypes()), MdmPlatform::getChannelType, mdmPlatformQueryDTO.getChannelTypes())
                .and(StringUtils.isNotEmpty(mdmPlatformQueryDTO.getKeyword()), ldt -> ldt.like(MdmPlatform::getCode, mdmPlatformQueryDTO.getKeyword()).or().like(MdmPlatform::getName, mdmPlatformQueryDTO.getKeyword())));
    }

    /**
     * 批量查询
     *
     * @param mdmPlatformBatchQueryDTO 查询参数
     * @return 领域模型
     */
    @Override
    public List<MdmPlatform> queryList(MdmPlatformBatchQueryDTO mdmPlatformBatchQueryDTO) {

        // A null or empty list adds no IN clause, so an empty DTO returns every status-2 row with
        // isDelete 0. Any statusList is ANDed with the fixed status of 2, so only status-2 rows
        // can come back even when other statuses are listed.
        return baseMapper.selectList(new LambdaQueryWrapper<MdmPlatform>()
                .eq(MdmPlatform::getIsDelete, 0)
                .eq(MdmPlatform::getStatus, 2)
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getPlatformNameList()), MdmPlatform::getName, mdmPlatformBatchQueryDTO.getPlatformNameList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getPlatformIdList()), MdmPlatform::getId, mdmPlatformBatchQueryDTO.getPlatformIdList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getPlatformCodeList()), MdmPlatform::getCode, mdmPlatformBatchQueryDTO.getPlatformCodeList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getEcpPlatformIdList()), MdmPlatform::getEcpPlatformId, mdmPlatformBatchQueryDTO.getEcpPlatformIdList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getEcpPlatformCodeList()), MdmPlatform::getEcpPlatformCode, mdmPlatformBatchQueryDTO.getEcpPlatformCodeList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getWmsPlatformCodeList()), MdmPlatform::getWmsPlatformCode, mdmPlatformBatchQueryDTO.getWmsPlatformCodeList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getStatusList()), MdmPlatform::getStatus, mdmPlatformBatchQueryDTO.getStatusList())
                .in(CollectionUtils.isNotEmpty(mdmPlatformBatchQueryDTO.getChannelTypeList()), MdmPlatform::getChannelType, mdmPlatformBatchQueryDTO.getChannelTypeList())
        );
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateStatusByBatch(List<Long> ids, Integer status) {
        // Issues one updateById per id, each with an entity carrying only the id and the new
        // status. Inside the transaction, a failure on a later id also undoes the earlier updates.
        // A null list throws before any update runs.
        ids.forEach(id -> {
            MdmPlatform mdmPlatform = new MdmPlatform();
            mdmPlatform.setId(id);
            mdmPlatform.setStatus(status);
            baseMapper.updateById(mdmPlatform);
        });
        // The result is 1 whatever the number of ids or affected rows, including for an empty
        // list.
        return 1;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int batchLogicDelete(List<Long> ids) {
        // Returns whatever the mapper's batchLogicDelete reports, inside a transaction that rolls
        // back on any exception.
        return baseMapper.batchLogicDelete(ids);
    }

    @Override
    public MdmPlatform getByCode(String platformCode) {
        // Unlike getPlatform, no status condition is applied here, so a platform with any status
        // is found by its code.
        return baseMapper.selectOne(Wrappers.<MdmPlatform>lambdaQuery().eq(MdmPlatform::getCode, platformCode).eq(MdmPlatform::getIsDelete, 0));
    }

    @Override
    public List<MdmPlatform> findList() {
        // Returns every row with isDelete 0 whatever its status, with no other filter.
        return baseMapper.selectList(Wrappers.<MdmPlatform>lambdaQuery().eq(MdmPlatform::getIsDelete, 0));
    }

}
