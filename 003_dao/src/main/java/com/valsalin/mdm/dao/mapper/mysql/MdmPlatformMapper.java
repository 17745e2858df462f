/*
 * MyBatis-Plus mapper for MdmPlatform adding two batch operations that each take a list of ids.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmPlatform;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 业务平台表 Mapper 接口
 *
 */
public interface MdmPlatformMapper extends BaseMapper<MdmPlatform> {

  /**
   * The statement sees the list as ids and the new value as status.
   */
  int updateStatusByBatch(@Param("ids") List<Long> ids, @Param("status") Integer status);

  int batchLogicDelete(@Param("ids") List<Long> ids);
}
