package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;

/**
 * <p>
 * 物流平台-店铺对应关系表 Mapper 接口
 * </p>
 *
 */
public interface MdmLogisticsPlatformShopMapper extends BaseMapper<MdmLogisticsPlatformShop> {

}
