/*
 * Declares the MyBatis mapper for SupplierBrand entities, with every operation inherited from
 * ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SupplierBrand;

public interface SupplierBrandMapper extends ExtensionMapper<SupplierBrand> {
}
