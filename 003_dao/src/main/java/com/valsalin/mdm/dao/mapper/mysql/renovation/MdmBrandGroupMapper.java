package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroup;

/**
 * 品牌分组 mapper实现
 */
public interface MdmBrandGroupMapper extends BaseMapper<MdmBrandGroup> {
}
