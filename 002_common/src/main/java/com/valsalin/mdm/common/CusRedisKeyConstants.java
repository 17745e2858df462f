/*
 * Holds Redis key prefixes for customer caches as public string constants, each ending with a
 * colon so an id, code or brand id can follow.
 */
package com.valsalin.mdm.common;

/**
 * CUS key定义
 */
public class CusRedisKeyConstants {

    /** 客户id和客户名称缓存key */
    public static final String PREFIX_CUS_CUSTOMER_ID = "cus:customer:id:";
    public static final String PREFIX_CUS_CUSTOMER_CODE = "cus:customer:code:";

    /** 平台客户多对多关系缓存key */
    public static final String PREFIX_CUS_THIRDCUSTOMER_PLATFORM = "cus:thirdcustomer:platform:";

    /** 品牌和客户集合缓存key */
    public static final String PREFIX_CUS_BRAND_CUSTOMER_ID = "cus:customer:brand:id:";


}
