/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.spu.SpuQueryV2DTO (not to be had): query of a store's subscribed brands.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SpuQueryV2DTO implements Serializable {

    private Long psStoreId;

    private String supplyPriceType;

    private List<Long> brandIds;

    private List<PsBrandIdSerialNoDTO> brandIdSerialNoDTOS;

    private String code;

    private List<Long> psBrandIdList;

    private String psBrandName;

    private List<String> brandCountryIdList;

    private List<String> brandClassifyList;

    private List<String> isVirtualBrandList;

    private List<String> brandStatusList;

    private Integer pageNum;

    private Integer pageSize;
}
