/*
 * Paged row with a SKU id, a serial number and create and update audit fields.
 */
package com.valsalin.mdm.model.dto.renovation;

import lombok.Data;

import java.util.Date;

@Data
public class QueryProductGroupAppointPageDTO {

    private Date createTime;
    private Long createUserId;
    private String createUserName;
    private Long id;
    private Integer serialNo;
    private Long skuId;
    private Date updateTime;
    private Long updateUserId;
    private String updateUserName;
}
