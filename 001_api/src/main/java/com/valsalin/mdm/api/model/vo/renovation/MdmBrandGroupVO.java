/*
 * Brand group for a shop and purchase mode, with category text and an image URL.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

/**
 * 品牌组
 */
@Data
public class MdmBrandGroupVO {

    private Long id;

    private String brandGroupName;

    private String categoryDesc;

    private Integer purchaseMode;

    private Long shopId;

    private String imgUrl;
}
