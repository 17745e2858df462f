/*
 * Declares the service for MdmContrastU8CBusinessDeptBind rows. It adds single-record lookups by
 * code, by cause-department code or name, and by department code or name.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmContrastU8CBusinessDeptBind;

public interface MdmContrastU8cBusinessDeptBindService extends IService<MdmContrastU8CBusinessDeptBind> {

    MdmContrastU8CBusinessDeptBind queryByCode(String code);

    MdmContrastU8CBusinessDeptBind queryByCauseDeptCode(String code);

    MdmContrastU8CBusinessDeptBind queryByCauseDeptName(String name);

    MdmContrastU8CBusinessDeptBind queryByDeptCode(String code);

    MdmContrastU8CBusinessDeptBind queryByDeptName(String name);
}
