package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroupAppoint;

/**
 * 品牌分组的指定区域/用户 mapper实现
 */
public interface MdmBrandGroupAppointMapper extends BaseMapper<MdmBrandGroupAppoint> {
}
