/*
 * Looks up custom product group condition rows by their owning product group id, either for one
 * group or for several at once.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmProductGroupConditionMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupConditionService;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupCondition;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 自定义商品分组条件表 服务实现类
 * </p>
 *
 */
@Service
public class MdmProductGroupConditionServiceImpl extends ServiceImpl<MdmProductGroupConditionMapper, MdmProductGroupCondition> implements MdmProductGroupConditionService {

    @Override
    public MdmProductGroupCondition getByProductGroupId(Long productGroupId) {
        // Uses the single-argument getOne, which throws when more than one row matches, so each
        // group is expected to have at most one condition row; no match returns null.
        return this.getOne(
                new QueryWrapper<MdmProductGroupCondition>()
                        .lambda()
                        .eq(MdmProductGroupCondition::getMdmProductGroupId, productGroupId)
        );
    }

    @Override
    public List<MdmProductGroupCondition> listByGroupIds(List<Long> productGroupIds) {

        // Returning early on null or empty input avoids building an IN clause with no values and
        // gives callers an empty list rather than null.
        if (CollUtil.isEmpty(productGroupIds)) {
            return Collections.emptyList();
        }

        return this.baseMapper.selectList(
                Wrappers.lambdaQuery(MdmProductGroupCondition.class)
                        .in(MdmProductGroupCondition::getMdmProductGroupId, productGroupIds)
        );
    }

}
