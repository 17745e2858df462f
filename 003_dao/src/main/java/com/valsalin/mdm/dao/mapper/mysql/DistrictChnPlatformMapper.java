package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.DistrictChnPlatform;

/**
 * <p>
 * 国内地址（业务平台） Mapper 接口
 * </p>
 *
 */
public interface DistrictChnPlatformMapper extends BaseMapper<DistrictChnPlatform> {

}
