package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.AfterSaleReason;

/**
 * <p>
 * 售后原因管理 Mapper 接口
 * </p>
 *
 */
public interface AfterSaleReasonMapper extends ExtensionMapper<AfterSaleReason> {

}
