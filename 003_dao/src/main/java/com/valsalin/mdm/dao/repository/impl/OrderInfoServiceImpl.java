/*
 * Serves order reads for both OrderInfoService and IOrderRepositoryService through the mapper
 * typed DemoMapper. It offers a multi-id lookup and a single-id lookup.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.DemoMapper;
import com.valsalin.mdm.dao.repository.IOrderRepositoryService;
import com.valsalin.mdm.dao.repository.OrderInfoService;
import com.valsalin.mdm.model.entity.OrderInfo;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OrderInfoServiceImpl extends ServiceImpl<DemoMapper, OrderInfo> implements OrderInfoService, IOrderRepositoryService {

    @Override
    public List<OrderInfo> selectByIds(List<Long> orderIdList) {
        LambdaQueryWrapper<OrderInfo> queryWrapper = new LambdaQueryWrapper<>();
        // Matches any id in the list and adds isDelete 0, so an order row that fails that check is
        // left out even when its id was requested.
        queryWrapper.in(OrderInfo::getId, orderIdList)
                .eq(OrderInfo::getIsDelete, 0);

        return this.getBaseMapper().selectList(queryWrapper);


    }

    @Override
    public OrderInfo selectOrderById(Integer id) {
        // Uses the inherited getById with no isDelete condition of its own, unlike selectByIds.
        return getById(id);
    }
}
