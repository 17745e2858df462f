package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMapItem;

/**
 * <p>
 * 物流平台转单结果映射明细 Mapper 接口
 * </p>
 *
 */
public interface MdmPlatformDeliveryResultMapItemMapper extends BaseMapper<MdmPlatformDeliveryResultMapItem> {

}
