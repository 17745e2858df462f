/*
 * Declares the MyBatis mapper for SupplierInvoice entities, with every operation inherited from
 * ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.SupplierInvoice;

public interface SupplierInvoiceMapper extends ExtensionMapper<SupplierInvoice> {
}
