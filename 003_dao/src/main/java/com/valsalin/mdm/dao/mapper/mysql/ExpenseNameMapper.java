package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.ExpenseName;

/**
 * <p>
 * 费用名称 Mapper 接口
 * </p>
 *
 */
public interface ExpenseNameMapper extends ExtensionMapper<ExpenseName> {

}
