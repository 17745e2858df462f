/*
 * Thin business layer that passes pay-channel batch queries and single lookups straight to
 * PayChannelService.
 */
package com.valsalin.mdm.service.business.paychannel;

import com.valsalin.mdm.dao.repository.PayChannelService;
import com.valsalin.mdm.model.dto.paychannel.PayChannelDTO;
import com.valsalin.mdm.model.entity.PayChannel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayChannelBiz {

    @Autowired
    private PayChannelService payChannelService;

    public List<PayChannel> batchPayChannel(PayChannelDTO payChannelDTO){
        return payChannelService.batchPayChannel(payChannelDTO);
    }

    public PayChannel queryPayChannelDetail(PayChannelDTO payChannelDTO){
        // Only the id from the DTO is used; every other field is ignored for this lookup.
        return payChannelService.getById(payChannelDTO.getId());
    }
}
