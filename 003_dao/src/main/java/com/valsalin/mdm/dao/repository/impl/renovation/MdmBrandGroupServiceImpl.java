/*
 * Serves paged, filtered lookups and cascading deletes for brand groups on top of MyBatis-Plus
 * ServiceImpl. selectPage turns each populated field of a MdmBrandGroupDTO into an optional WHERE
 * clause and pages the result through the inherited page call. deleteBrandGroup removes the group
 * rows, then has the injected MdmBrandGroupAppointService delete rows tied to those group ids,
 * both in one transaction.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmBrandGroupMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmBrandGroupAppointService;
import com.valsalin.mdm.dao.repository.renovation.MdmBrandGroupService;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupDTO;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroup;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 品牌分组表 服务实现类
 * </p>
 *
 */
@Service
public class MdmBrandGroupServiceImpl extends ServiceImpl<MdmBrandGroupMapper, MdmBrandGroup> implements MdmBrandGroupService {
    /**
     * Used only by deleteBrandGroup, to clear the linked appoint rows after the groups themselves
     * are removed.
     */
    @Autowired
    MdmBrandGroupAppointService mdmBrandGroupAppointService;

    @Override
    public IPage<MdmBrandGroup> selectPage(Page<MdmBrandGroup> page, MdmBrandGroupDTO dto) {
        // Only the isDelete = "0" clause is unconditional; every other clause uses the
        // condition-first overload and is added only when its DTO value is non-null or non-blank,
        // so dto itself must be non-null. Text filters use like, which matches %value%, and time
        // bounds are inclusive. Example: brandGroupName "abc" and shopId 5 with all else empty
        // yields isDelete = '0' AND brandGroupName LIKE '%abc%' AND shopId = 5.
        LambdaQueryWrapper<MdmBrandGroup> queryWrapper = Wrappers.lambdaQuery(MdmBrandGroup.class)
                .eq(MdmBrandGroup::getIsDelete,"0")
                .eq(Objects.nonNull(dto.getId()),MdmBrandGroup::getId,dto.getId())
                .in(CollectionUtils.isNotEmpty(dto.getIds()),MdmBrandGroup::getId,dto.getIds())
                .like(StringUtils.isNotBlank(dto.getBrandGroupName()),MdmBrandGroup::getBrandGroupName,dto.getBrandGroupName())
                .like(StringUtils.isNotBlank(dto.getCategoryDesc()),MdmBrandGroup::getCategoryDesc,dto.getCategoryDesc())
                .eq(Objects.nonNull(dto.getPurchaseMode()),MdmBrandGroup::getPurchaseMode,dto.getPurchaseMode())
                .eq(Objects.nonNull(dto.getShopId()),MdmBrandGroup::getShopId,dto.getShopId())
                .ge(dto.getCreateTimeMin() != null, MdmBrandGroup::getCreateTime, dto.getCreateTimeMin())
                .le(dto.getCreateTimeMax() != null, MdmBrandGroup::getCreateTime, dto.getCreateTimeMax())
                .ge(dto.getUpdateTimeMin() != null, MdmBrandGroup::getUpdateTime, dto.getUpdateTimeMin())
                .le(dto.getUpdateTimeMax() != null, MdmBrandGroup::getUpdateTime, dto.getUpdateTimeMax())
                .like(StringUtils.isNotBlank(dto.getCreateUserName()), MdmBrandGroup::getCreateUserName, dto.getCreateUserName())
                .like(StringUtils.isNotBlank(dto.getUpdateUserName()), MdmBrandGroup::getUpdateUserName, dto.getUpdateUserName());

        return page(page,queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBrandGroup(List<Long> ids) {
        // A null or empty list does nothing; rollbackFor = Exception.class makes a checked
        // exception from either delete undo both.
        if (CollUtil.isNotEmpty(ids)) {
            removeByIds(ids);
            mdmBrandGroupAppointService.deleteByBrandGroupId(ids);
        }
    }
}
