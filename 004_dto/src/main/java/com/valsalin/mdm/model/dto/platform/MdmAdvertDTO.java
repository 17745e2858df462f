/*
 * Advert payload with time window, popup count and interval, login rule, status and image list.
 */
package com.valsalin.mdm.model.dto.platform;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class MdmAdvertDTO {

    private List<Image> imageList;
    private Integer intervalTime;
    private Integer time;
    private Long id;
    private Integer applicationType;
    /**
     * Nothing here checks that beginTime comes before endTime.
     */
    private Date beginTime;
    private Date endTime;
    private String isNotLogin;
    private Integer purchaseMode;
    private Long shopId;
    private Integer status;

    /** 广告图片 */
    @Data
    public static class Image {
        private Long id;
        private Integer sort;
    }
}
