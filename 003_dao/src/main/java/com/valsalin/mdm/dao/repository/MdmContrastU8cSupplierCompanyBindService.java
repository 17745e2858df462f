/*
 * Declares the service for MdmContrastU8CSupplierCompanyBind rows. It adds single-record lookups
 * by code and by U8c code.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmContrastU8CSupplierCompanyBind;

/**
 * <p>
 * B-供应商公司表 服务类
 * </p>
 */
public interface MdmContrastU8cSupplierCompanyBindService extends IService<MdmContrastU8CSupplierCompanyBind> {

    MdmContrastU8CSupplierCompanyBind queryByCode(String code);

    MdmContrastU8CSupplierCompanyBind queryByU8cCode(String code);
}
