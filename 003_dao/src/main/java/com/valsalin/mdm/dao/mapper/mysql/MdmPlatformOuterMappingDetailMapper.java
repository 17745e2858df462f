package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmPlatformOuterMappingDetail;

/**
 * <p>
 * 平台外码映射值 Mapper 接口
 * </p>
 *
 */
public interface MdmPlatformOuterMappingDetailMapper extends BaseMapper<MdmPlatformOuterMappingDetail> {

}
