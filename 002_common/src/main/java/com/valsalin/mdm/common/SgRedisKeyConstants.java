/*
 * Holds Redis key prefixes for warehouse, store and goods-owner caches as public string constants,
 * each ending with a colon so an id or code can be appended.
 */
package com.valsalin.mdm.common;

/**
 * SG key定义
 */
public class SgRedisKeyConstants {

    /** 三方仓库和仓库基础信息id缓存key */
    public static final String PREFIX_SG_WAREHOUSE_ID = "sg:warehouse:id:";

    /** 店仓库和仓库基础信息id缓存key */
    public static final String PREFIX_SG_STORE_ID = "sg:store:id:";

    /**
     * Store codes get their own prefix, apart from the store id prefix above.
     */
    public static final String PREFIX_SG_STORE_CODE = "sg:store:code:";



    public static final String PREFIX_SG_WAREHOUSE_CODE = "sg:warehouse:code:";

    /** 货主-销售渠道缓存 */
    public static final String PREFIX_SG_GOODS_OWNER_SALE_COMPANY = "sg:goods_owner:sale_company:";

    /** 货主-品牌缓存 */
    public static final String PREFIX_SG_GOODS_OWNER_company_brand = "sg:goods_owner:company_brand:";

    /** 货主-品牌-款式缓存 */
    public static final String PREFIX_SG_GOODS_OWNER_BRAND_ITEM = "sg:goods_owner:brand_item:";


}
