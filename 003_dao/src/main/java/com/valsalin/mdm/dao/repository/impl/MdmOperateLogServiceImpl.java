package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmBusinessLogMapper;
import com.valsalin.mdm.dao.repository.MdmOperateLogService;
import com.valsalin.mdm.model.entity.OperateLog;

import org.springframework.stereotype.Service;

/**
 * 操作日志表 业务实现类
 */
@Service
public class MdmOperateLogServiceImpl extends ServiceImpl<MdmBusinessLogMapper, OperateLog> implements MdmOperateLogService {


}
