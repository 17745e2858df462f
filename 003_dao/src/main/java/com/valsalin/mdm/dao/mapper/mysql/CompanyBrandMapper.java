package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.CompanyBrand;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 公司品牌Mapper
 *
 */
@Mapper
public interface CompanyBrandMapper extends ExtensionMapper<CompanyBrand> {

  /**
   * 根据公司ID查询公司品牌
   *
   * @param companyId 公司ID
   * @param brandIds 品牌ID
   */
  List<CompanyBrand> queryByCompanyId(@Param("companyId") Long companyId,
      @Param("brandIds") Set<Long> brandIds);

  /**
   * 根据品牌ID查询公司ID
   *
   * @param psBrandIds 品牌ID
   * @return 公司ID
   */
  List<Long> queryCompanyIdByPsBrandId(@Param("psBrandIds") List<String> psBrandIds);

}
