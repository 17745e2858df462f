package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.model.dto.MdmCommonSearchRequest;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.model.entity.LogisticsCompany;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 物流公司mapper层
 *
 */
public interface LogisticsCompanyMapper extends ExtensionMapper<LogisticsCompany> {

  /**
   * 根据ids批量修改物流公司状态
   *
   * @param ids    物流公司ids
   * @param status 状态
   * @return 修改条目数
   */
  int updateStatusByBatch(@Param("ids") List<Long> ids, @Param("status") Integer status);

  /**
   * 物流公司逻辑删除
   *
   * @param ids 物流公司ids
   * @return 删除条目数
   */
  int batchLogicDelete(@Param("ids") List<Long> ids);

  /**
   * 查询物流公司列表数量
   *
   * @param param 查询条件
   * @return 物流公司数量
   */
  long queryPageCount(@Param("param") MdmCommonSearchRequest param);

  /**
   * 查询物流公司列表
   *
   * @param param 查询条件
   * @return 物流公司列表
   */
  List<LogisticsCompanyVO> queryPage(@Param("param") MdmCommonSearchRequest param);

  /**
   * 根据物流公司信息查询 物流平台和物流公司关系
   *
   * @param dto 物流公司信息
   * @return 物流公司
   */
  List<LogisticsCompanyPlatformVO> queryLogisticsCompanyByPid(@Param("dto") LogisticsQueryDTO dto);

  /**
   * 根据物流公司ID 查询物流平台和物流公司关系
   *
   * @param dto 查询条件
   * @return 物流公司
   */
  LogisticsCompanyPlatformVO queryLogisticsCompanyPlatformById(@Param("dto") LogisticsQueryDTO dto);
}
