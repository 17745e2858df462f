/*
 * Image of an advert, linked by advertId, with an optional display order.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

/**
 * 广告图片
 */
@Data
public class MdmAdvertImageVO {

    private Long id;

    private Long advertId;

    /** 排序，为空时随机展示 */
    private Integer sort;
}
