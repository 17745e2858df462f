/*
 * Extends the MyBatis-Plus IService for OrderInfo with one extra lookup by a list of ids.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.OrderInfo;

import java.util.List;

/**
 * 订单表 服务类
 */
public interface OrderInfoService extends IService<OrderInfo> {

    List<OrderInfo> selectByIds(List<Long> ids);
}
