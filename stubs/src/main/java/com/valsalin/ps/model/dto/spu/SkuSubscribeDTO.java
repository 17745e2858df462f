/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.spu.SkuSubscribeDTO (not to be had): a SKU a store subscribes to, with the
 * place and audit fields the caller fills in.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class SkuSubscribeDTO implements Serializable {

    private Long skuId;

    private Integer serialNo;

    private Date createTime;

    private Long createUserId;

    private String createUserName;

    private Date updateTime;

    private Long updateUserId;

    private String updateUserName;
}
