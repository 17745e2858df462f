package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmLog;

/**
 * <p>
 * 日志表 服务类
 * </p>
 *
 */

public interface MdmLogService extends IService<MdmLog> {

}
