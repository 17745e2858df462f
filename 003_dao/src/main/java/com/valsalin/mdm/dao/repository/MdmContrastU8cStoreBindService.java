/*
 * Declares the service for MdmContrastU8CStoreBind rows. It adds single-record lookups by code,
 * U8c code and U8c name.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmContrastU8CStoreBind;

/**
 * <p>
 * B-店铺档案表 服务类
 * </p>
 */
public interface MdmContrastU8cStoreBindService extends IService<MdmContrastU8CStoreBind> {

    MdmContrastU8CStoreBind queryByCode(String code);

    MdmContrastU8CStoreBind queryByU8cCode(String code);

    MdmContrastU8CStoreBind queryByU8cName(String customName);
}
