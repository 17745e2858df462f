/*
 * Platform announcement with send type, start time, audience range, pin flag and the list of
 * targeted customers.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 平台公告
 */
@Data
public class MdmAnnouncementVO {

    private Long id;

    private Long shopId;

    private Integer purchaseMode;

    private String title;

    private Integer sendType;

    private Date beginTime;

    private Integer userRange;

    private Integer isTop;

    private Integer status;

    private List<MdmAnnouncementCustomerVO> customerList;
}
