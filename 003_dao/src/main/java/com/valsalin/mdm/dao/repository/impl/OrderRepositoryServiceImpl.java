package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.DemoMapper;
import com.valsalin.mdm.dao.repository.IOrderRepositoryService;
import com.valsalin.mdm.model.entity.OrderInfo;

import org.springframework.stereotype.Service;

/**
 * 订单 服务实现类
 */
@Service
public class OrderRepositoryServiceImpl extends ServiceImpl<DemoMapper, OrderInfo> implements IOrderRepositoryService {

    @Override
    public OrderInfo selectOrderById(Integer id) {
        return getById(id);
    }
}
