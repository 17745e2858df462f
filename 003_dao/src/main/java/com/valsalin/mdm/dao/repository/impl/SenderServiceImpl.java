/*
 * Exposes the generic MyBatis-Plus CRUD operations for Sender entities through SenderMapper,
 * adding no queries of its own.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.SenderMapper;
import com.valsalin.mdm.dao.repository.SenderService;
import com.valsalin.mdm.model.entity.Sender;

import org.springframework.stereotype.Service;

@Service
public class SenderServiceImpl extends ServiceImpl<SenderMapper, Sender> implements SenderService {

}
