/*
 * Declares the service for MdmContrastU8cSupplierBind rows. It adds single-record lookups by code,
 * U8c code and U8c name.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmContrastU8cSupplierBind;

/**
 * <p>
 * B-供应商档案表 服务类
 * </p>
 */
public interface MdmContrastU8cSupplierBindService extends IService<MdmContrastU8cSupplierBind> {

    MdmContrastU8cSupplierBind queryByCode(String code);

    MdmContrastU8cSupplierBind queryByU8cCode(String code);

    MdmContrastU8cSupplierBind queryByU8cName(String name);
}
