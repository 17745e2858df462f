/*
 * Advert with its time window, popup limits, images and popup state: count shown, last popup time
 * and a show flag.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 广告
 */
@Data
public class MdmAdvertVO {

    private Long id;

    private Long shopId;

    private Integer applicationType;

    private Integer purchaseMode;

    private String isNotLogin;

    /**
     * beginTime and endTime are independent, and nothing here checks their order.
     */
    private Date beginTime;

    private Date endTime;

    /** 弹窗次数上限 */
    private Integer time;

    /** 弹窗间隔（分钟） */
    private Integer intervalTime;

    private Integer status;

    private List<MdmAdvertImageVO> imageList;

    /** 已弹次数 */
    private Integer showedNum;

    /** 上次弹出时间 */
    private Date lastShowTime;

    /** 是否弹出 */
    private Boolean show;
}
