package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmLogisticsCompanyType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 物流公司类型 Mapper 接口
 * </p>
 *
 */
public interface MdmLogisticsCompanyTypeMapper extends BaseMapper<MdmLogisticsCompanyType> {

  /**
   * 查询物流公司列表
   *
   * @param logisticsCompanyName 物流公司名称
   * @return 物流公司列表
   */
  List<MdmLogisticsCompanyType> queryLogisticsCompanyList(
      @Param("logisticsCompanyName") String logisticsCompanyName);
}
