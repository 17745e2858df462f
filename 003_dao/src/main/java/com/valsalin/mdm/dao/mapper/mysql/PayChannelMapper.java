package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.PayChannel;

/**
 * <p>
 * 支付渠道 Mapper 接口
 * </p>
 *
 */
public interface PayChannelMapper extends BaseMapper<PayChannel> {

}
