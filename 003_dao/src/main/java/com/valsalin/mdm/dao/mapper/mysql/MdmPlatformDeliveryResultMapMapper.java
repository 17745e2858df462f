package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap;

/**
 * <p>
 * 物流平台转单结果映射 Mapper 接口
 * </p>
 *
 */
public interface MdmPlatformDeliveryResultMapMapper extends BaseMapper<MdmPlatformDeliveryResultMap> {

}
