/*
 * Holds Redis key prefixes for SKU, SKU contrast and store caches as public string constants. Most
 * end with a colon so a single value can be appended. Three contain %s placeholders instead, and
 * the static methods at the end fill them through String.format. Those methods keep no state and
 * depend only on their arguments.
 */
package com.valsalin.mdm.common;

/**
 * PS key定义
 */
public class PsRedisKeyConstants {

    /** psSku sku编码-id缓存 */
    public static final String PREFIX_PS_SKU_ID = "ps:sku:id:";
    public static final String PREFIX_PS_SKU_CODE = "ps:sku:code:";

    /** 查询shop和spuCode对应店铺spuCode */
    public static final String PREFIX_PS_STORE_SPU_ALIAS = "ps:store:spuAlias:%s";

    /** 查询org_id和sku编码对应的三方平台编码 */
    public static final String PREFIX_PS_SKU_KY_THIRD_PLATFORM_CODE = "ps:sku:kyThirdPlatformCode:";

    /** 查询wms_third_code_id对应ps_sku对象 */
    public static final String PREFIX_PS_SKU_WMS_THIRD_PLATFORM_CODE = "ps:sku:wmsThirdPlatformCode:";
    public static final String PREFIX_PS_SKU_CN_THIRD_PLATFORM_CODE = "ps:sku:cnThirdPlatformCode:%s_%s";

    /** ps_sku_contrast */
    public static final String PREFIX_PS_SKU_CONTRAST_TYPE0_CODE = "ps:sku:contrast:type0:";
    public static final String PREFIX_PS_SKU_CONTRAST_TYPE20_CODE = "ps:sku:contrast:type20:";
    public static final String PREFIX_PS_SKU_CONTRAST_WMS_THIRD_CODE = "ps:sku:contrast:wmsThirdCode:";
    public static final String PREFIX_PS_SKU_CONTRAST_CN_WMS_THIRD_CODE = "ps:sku:contrast:cnThirdCode:%s_%s";
    public static final String PREFIX_PS_SKU_CONTRAST_SKU_CODE = "ps:sku:contrast:skuCode:";
    public static final String PREFIX_PS_SKU_CONTRAST_ALL_TYPE0_CODE = "ps:sku:contrast_all:type0:";
    public static final String PREFIX_PS_SKU_CONTRAST_ALL_TYPE20_CODE = "ps:sku:contrast_all:type20:";

    public static final String PREFIX_PS_SKU_STATUS2_CODE = "ps:sku:status2:code:";

    public static final String PREFIX_PS_SKU_COMPOSE_CODE = "ps:sku:compose:code:";

    public static final String PREFIX_PS_SKU_PARENT_CODE = "ps:sku:parent:code:";

    public static final String PREFIX_PS_SKU_CUSCUSTOMER_SUPPLYPRICE2_CODE = "ps:sku:cuscustomer:supplyprice2:code:";

    public static final String PREFIX_PS_SKU_ID_TRANSPORT = "ps:sku:id:transport:";

    /**
     * Fills both placeholders in order, e.g. owner "o1" and code "w2" give
     * "ps:sku:cnThirdPlatformCode:o1_w2"; String.format writes a null argument as the text "null".
     */
    public static String getPsSkuCnThirdPlatformCode(String ownerCode,String cnWmsCode){
        return String.format(PREFIX_PS_SKU_CN_THIRD_PLATFORM_CODE, ownerCode,cnWmsCode);
    }

    /**
     * Same underscore layout under the contrast prefix, e.g. "o1" and "w2" give
     * "ps:sku:contrast:cnThirdCode:o1_w2".
     */
    public static String getPsSkuContrastCnWmsThirdCode(String ownerCode,String cnWmsCode){
        return String.format(PREFIX_PS_SKU_CONTRAST_CN_WMS_THIRD_CODE, ownerCode,cnWmsCode);
    }

    /**
     * The single %s takes the store id, e.g. 4 gives "ps:store:spuAlias:4".
     */
    public static String getPrefixPsStoreSpuAlias(Long psStoreId){
        return String.format(PREFIX_PS_STORE_SPU_ALIAS, psStoreId);
    }

}
