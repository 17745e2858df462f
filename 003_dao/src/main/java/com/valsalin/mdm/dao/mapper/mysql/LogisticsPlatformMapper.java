package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.LogisticsPlatform;

/**
 * <p>
 * 物流商平台信息 Mapper 接口
 * </p>
 *
 */
public interface LogisticsPlatformMapper extends BaseMapper<LogisticsPlatform> {

}
