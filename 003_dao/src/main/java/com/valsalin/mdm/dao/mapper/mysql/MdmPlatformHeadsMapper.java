package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmPlatformHeads;

import java.util.List;

/**
 * <p>
 * 平台干系人表 Mapper 接口
 * </p>
 *
 */
public interface MdmPlatformHeadsMapper extends BaseMapper<MdmPlatformHeads> {

  /**
   * 批量逻辑删除平台干系人
   *
   * @param ids 平台干系人ID
   * @return 逻辑删除的数量
   */
  int batchLogicDelete(List<Long> ids);
}
