/*
 * Declares the MyBatis mapper for SupplierCertificate entities, with every operation inherited
 * from ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SupplierCertificate;

public interface SupplierCertificateMapper extends ExtensionMapper<SupplierCertificate> {
}
