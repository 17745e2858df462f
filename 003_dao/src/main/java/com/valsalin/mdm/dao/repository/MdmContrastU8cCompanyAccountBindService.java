/*
 * Declares the service for MdmContrastU8cCompanyAccountBind rows. It adds single-record lookups by
 * code and by U8c code.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmContrastU8cCompanyAccountBind;

/**
 * <p>
 * B-公司银行账户表 服务类
 * </p>
 */
public interface MdmContrastU8cCompanyAccountBindService extends IService<MdmContrastU8cCompanyAccountBind> {

    MdmContrastU8cCompanyAccountBind queryByCode(String code);

    MdmContrastU8cCompanyAccountBind queryByU8cCode(String code);
}
