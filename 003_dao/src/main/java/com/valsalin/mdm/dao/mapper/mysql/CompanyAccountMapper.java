package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.CompanyAccount;

/**
 * <p>
 * 公司账户信息表 Mapper 接口
 * </p>
 *
 */
public interface CompanyAccountMapper extends ExtensionMapper<CompanyAccount> {

}
