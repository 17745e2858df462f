/*
 * Declares the MyBatis-Plus mapper for MdmCubeConfig, with all CRUD inherited from BaseMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql.cube;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.cube.MdmCubeConfig;

public interface MdmCubeConfigMapper extends BaseMapper<MdmCubeConfig> {
}
