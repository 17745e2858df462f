package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.DistrictCountries;

/**
 * <p>
 * 国家地址表 Mapper 接口
 * </p>
 *
 */
public interface DistrictCountriesMapper extends ExtensionMapper<DistrictCountries> {

}
