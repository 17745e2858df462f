/*
 * Declares the MyBatis mapper for SystemConfig entities, with every operation inherited from
 * ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SystemConfig;

public interface SystemConfigMapper extends ExtensionMapper<SystemConfig> {
}
