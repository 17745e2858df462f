package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SupplierAddress;

/**
 * <p>
 * 供应商地址 Mapper 接口
 * </p>
 *
 */
public interface SupplierAddressMapper extends ExtensionMapper<SupplierAddress> {

}
