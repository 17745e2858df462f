/*
 * Entity mapped to mdm_pay_channel that names a payment channel and its codes; its Lombok equality
 * also compares inherited BaseDo fields.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 支付渠道管理表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("mdm_pay_channel")
public class PayChannel extends BaseDo {
    private String payName;
    private String payCode;
    /**
     * 牛信支付方式编码
     */
    private String nxPayCode;
}
