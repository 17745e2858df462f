package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupCondition;

/**
 * 商品分组规则的商品条件 mapper实现
 */
public interface MdmProductGroupConditionMapper extends BaseMapper<MdmProductGroupCondition> {
}
