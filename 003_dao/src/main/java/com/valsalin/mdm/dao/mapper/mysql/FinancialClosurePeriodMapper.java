package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.FinancialClosurePeriod;

/**
 * <p>
 * 财务平台-期末处理 Mapper 接口
 * </p>
 *
 */
public interface FinancialClosurePeriodMapper extends ExtensionMapper<FinancialClosurePeriod> {

}
