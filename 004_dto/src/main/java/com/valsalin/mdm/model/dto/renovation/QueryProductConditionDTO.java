/*
 * Carries the filters for a product list query. @Data generates accessors, toString, equals and
 * hashCode, which by default leave out inherited PageParam fields.
 */
package com.valsalin.mdm.model.dto.renovation;

import com.valsalin.mdm.model.dto.PageParam;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description 筛选商品列表所需要的字段信息
 */
@Data
public class QueryProductConditionDTO extends PageParam implements Serializable {

    /**
     * Keep this constant so stored serialized forms stay readable.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 商品id列表
     */
    private List<Long> skuIdList;

    /**
     * 商品名称
     */
    private String skuName;

    /**
     * 商品编码
     */
    private String skuCode;

    /**
     * 商品类型
     */
    private List<Integer> classifyList;

    /**
     * 第三方仓库编码
     */
    private String wmsThirdPlatformCode;
}
