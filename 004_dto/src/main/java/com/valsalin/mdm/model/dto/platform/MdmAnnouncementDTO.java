/*
 * Announcement payload with title, send type, start time, audience range, pin flag, user tags and
 * targeted customers.
 */
package com.valsalin.mdm.model.dto.platform;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class MdmAnnouncementDTO {

    private List<Customer> customerList;
    /**
     * A single String, and its format is not defined here.
     */
    private String userTags;
    private Long id;
    private Date beginTime;
    private Integer isTop;
    private Integer purchaseMode;
    private Integer sendType;
    private Long shopId;
    private Integer status;
    private String title;
    private Integer userRange;

    /** 指定客户 */
    @Data
    public static class Customer {
        private Long id;
        private Integer customerType;
        private Long customerId;
    }
}
