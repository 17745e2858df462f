/*
 * Declares the MyBatis mapper for SupplierFile entities, with every operation inherited from
 * ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SupplierFile;

public interface SupplierFileMapper extends ExtensionMapper<SupplierFile> {
}
