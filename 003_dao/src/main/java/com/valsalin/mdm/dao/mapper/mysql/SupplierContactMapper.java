/*
 * Declares the MyBatis mapper for SupplierContact entities, with every operation inherited from
 * ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SupplierContact;

public interface SupplierContactMapper extends ExtensionMapper<SupplierContact> {
}
