/*
 * Writes and removes a product group together with its SKU link rows and its condition row, and
 * pages groups through a custom mapper query. saveProductGroup and deleteProductGroup each run in
 * one transaction rolled back on any Exception, so the parent and its children succeed or fail
 * together.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmProductGroupMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupAppointService;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupConditionService;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupService;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupDTO;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroup;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupAppoint;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupCondition;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商品分组表 服务实现类
 * </p>
 *
 */
@Service
public class MdmProductGroupServiceImpl extends ServiceImpl<MdmProductGroupMapper, MdmProductGroup> implements MdmProductGroupService {
    @Autowired
    MdmProductGroupAppointService groupAppointService;
    @Autowired
    MdmProductGroupConditionService groupConditionService;
    /**
     * Backs queryByPage only; the inherited save and remove methods work through the base mapper.
     */
    @Autowired
    MdmProductGroupMapper productGroupMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveProductGroup(MdmProductGroup mdmProductGroup, List<MdmProductGroupAppoint> mdmProductGroupAppoints, MdmProductGroupCondition mdmProductGroupCondition) {
        // saveOrUpdate inserts when the id is null or no row has it, and otherwise updates by id.
        // The children are saved as given and are not linked to the group here, so callers must
        // set mdmProductGroupId on them first. An empty link list or a null condition is skipped
        // without touching existing rows.
        this.saveOrUpdate(mdmProductGroup);
        if(CollUtil.isNotEmpty(mdmProductGroupAppoints)){
            groupAppointService.saveOrUpdateBatch(mdmProductGroupAppoints);
        }
        if(ObjectUtil.isNotNull(mdmProductGroupCondition)){
            groupConditionService.saveOrUpdate(mdmProductGroupCondition);
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteProductGroup(List<Long> ids) {
         // Group rows go first, then every link and condition row whose mdmProductGroupId is in
         // ids.
         this.removeByIds(ids);
         groupAppointService.remove(
                 new LambdaQueryWrapper<MdmProductGroupAppoint>().in(MdmProductGroupAppoint::getMdmProductGroupId,ids)
         );
        groupConditionService.remove(
                new LambdaQueryWrapper<MdmProductGroupCondition>().in(MdmProductGroupCondition::getMdmProductGroupId,ids)
        );

    }

    @Override
    public IPage<MdmProductGroup> queryByPage(Page<MdmProductGroup> page, MdmProductGroupDTO queryCondition) {
        return this.productGroupMapper.queryByPage(page, queryCondition);
    }
}
