/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO (not to be had): query of a store's subscribed SKUs.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MiniSpuQueryDTO implements Serializable {

    private Long psStoreId;

    private String supplyPriceType;

    private List<PsSkuIdSerialNoDTO> skuIdSerialNoDTOS;

    private List<Long> brandIds;

    private List<Long> psCategoryIdList;

    private List<Long> tagIdList;

    private String keywords;

    private String name;

    private String skuCode;

    private List<Integer> classifyList;

    private String wmsThirdPlatformCode;

    private String imageHigh;

    private String imageWide;

    private Integer priceSort;

    private Boolean isRenovation;

    private Integer pageNum;

    private Integer pageSize;
}
