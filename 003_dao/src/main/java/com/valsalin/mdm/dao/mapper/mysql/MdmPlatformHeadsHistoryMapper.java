/*
 * MyBatis-Plus mapper for MdmPlatformHeadsHistory adding two list queries that return
 * MdmPlatformHeadsVO rows, not entities.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsVO;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.entity.MdmPlatformHeadsHistory;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 平台干系人历史记录 Mapper 接口
 * </p>
 *
 */
public interface MdmPlatformHeadsHistoryMapper extends BaseMapper<MdmPlatformHeadsHistory> {

  /**
   * The mapped statement sees the arguments under the names rcName and platformId.
   */
  List<MdmPlatformHeadsVO> listByRcNameAndPlatformId(@Param("rcName") String rcName,
      @Param("platformId") Long platformId);
  /**
   * The DTO is bound as param, so its fields are reached as param.field.
   */
  List<MdmPlatformHeadsVO> listByPlatformHeadsDTO(@Param("param") MdmPlatformHeadsDTO param);
}
