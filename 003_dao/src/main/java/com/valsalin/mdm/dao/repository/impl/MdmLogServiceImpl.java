package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmLogMapper;
import com.valsalin.mdm.dao.repository.MdmLogService;
import com.valsalin.mdm.model.entity.MdmLog;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 日志表 服务实现类
 * </p>
 *
 */
@Service("mdmLogService")
public class MdmLogServiceImpl extends ServiceImpl<MdmLogMapper, MdmLog> implements MdmLogService {

}
