/*
 * Reads product group to SKU link rows, either through a mapper query for one group or through a
 * lambda query over several groups, optionally narrowed by SKU ids.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmProductGroupAppointMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupAppointService;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupAppoint;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品分组关联商品中间表 服务实现类
 * </p>
 *
 */
@Service
public class MdmProductGroupAppointServiceImpl extends ServiceImpl<MdmProductGroupAppointMapper, MdmProductGroupAppoint> implements MdmProductGroupAppointService {

    @Override
    public List<MdmProductGroupAppoint> listByGroupIdsAndSkuIds(Long productGroupId) {
        // The single-id overload takes no SKU list; its rows come straight from the mapper's
        // getByProductGroupId.
        return this.baseMapper.getByProductGroupId(productGroupId);
    }

    @Override
    public List<MdmProductGroupAppoint> listByGroupIdsAndSkuIds(List<Long> productGroupIds, List<Long> skuIds) {
        // Only id, group id and SKU id are selected, so the other fields of the returned entities
        // stay unset. The SKU filter is skipped when skuIds is null or empty; for example, groups
        // [1, 2] with no SKUs return every link of groups 1 and 2.
        return this.baseMapper.selectList(
                Wrappers.lambdaQuery(MdmProductGroupAppoint.class)
                        .select(MdmProductGroupAppoint::getId, MdmProductGroupAppoint::getMdmProductGroupId, MdmProductGroupAppoint::getPsSkuId)
                        .in(MdmProductGroupAppoint::getMdmProductGroupId, productGroupIds)
                        .in(CollUtil.isNotEmpty(skuIds), MdmProductGroupAppoint::getPsSkuId, skuIds)
        );
    }

}
