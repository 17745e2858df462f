package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.OperateLog;

/**
 * <p>
 * 操作日志 服务类
 * </p>
 *
 */

public interface MdmOperateLogService extends IService<OperateLog> {

}
