/*
 * Payment channel with a name, a code and a separate nxPayCode.
 */
package com.valsalin.mdm.api.model.vo.paychannel;

import lombok.Data;

/**
 * 支付渠道
 */
@Data
public class PayChannelVO {

    private Long id;

    private String payName;

    private String payCode;

    /** 牛信支付方式编码 */
    private String nxPayCode;
}
