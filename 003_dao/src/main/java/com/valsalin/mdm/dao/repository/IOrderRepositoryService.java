package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.OrderInfo;

/**
 * <p>
 * 订单 服务类
 * </p>
 *
 */
public interface IOrderRepositoryService extends IService<OrderInfo> {


    /**
     * 查订单
     * @param id
     * @return
     */
    OrderInfo selectOrderById(Integer id);
}
