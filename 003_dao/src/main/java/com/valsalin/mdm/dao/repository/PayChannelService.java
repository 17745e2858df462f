package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.paychannel.PayChannelDTO;
import com.valsalin.mdm.model.entity.PayChannel;

import java.util.List;

/**
 * 支付渠道表 服务类
 */
public interface PayChannelService extends IService<PayChannel> {

    /**
     * 批量查询接口
     *
     * @param payChannelDTO
     * @return
     */
    List<PayChannel> batchPayChannel(PayChannelDTO payChannelDTO);
}
