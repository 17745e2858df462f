/*
 * Searches pay channels by partial name and code matches. The matching rows are returned through
 * the inherited list method.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.PayChannelMapper;
import com.valsalin.mdm.dao.repository.PayChannelService;
import com.valsalin.mdm.model.dto.paychannel.PayChannelDTO;
import com.valsalin.mdm.model.entity.PayChannel;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PayChannelServiceImpl extends ServiceImpl<PayChannelMapper, PayChannel> implements PayChannelService {

    @Override
    public List<PayChannel> batchPayChannel(PayChannelDTO dto) {
        // Each text filter is a LIKE that matches anywhere in the column and is skipped when the
        // DTO value is null, empty or whitespace. isDelete is compared only when the DTO supplies
        // a value. An empty DTO therefore returns every pay channel, including rows with any
        // isDelete value. Setting payName "ali" alone yields pay_name LIKE '%ali%'.
        List<PayChannel> list = list(new QueryWrapper<PayChannel>().lambda()
                .like(StringUtils.isNotBlank(dto.getPayName()),PayChannel::getPayName,dto.getPayName())
                .like(StringUtils.isNotBlank(dto.getNxPayCode()), PayChannel::getNxPayCode, dto.getNxPayCode())
                .like(StringUtils.isNotBlank(dto.getPayCode()), PayChannel::getPayCode,dto.getPayCode())
                .eq(ObjectUtils.isNotEmpty(dto.getIsDelete()), BaseDo::getIsDelete,dto.getIsDelete())
        );
        return list;
    }
}
