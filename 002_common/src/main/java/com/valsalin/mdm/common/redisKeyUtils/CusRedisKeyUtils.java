/*
 * Builds Redis key strings for customer lookups by joining the shared "valsalin:" prefix, a fixed
 * segment and the caller's values.
 */
package com.valsalin.mdm.common.redisKeyUtils;

/**
 *占位符 说明
 * {customerId} 客户主ID
 * {customerCode} 客户编码
 * {thirdCustomerCode} 第三方客户编码
 * {platformCode} 平台编码
 * {mdmDepartmentId} 部门主ID
 */
public class CusRedisKeyUtils {
    public static final String PRE_KEY = "valsalin:";

    public static String buildCusCodeKey(String customerCode) {
        return PRE_KEY + "cus:customer:code:" + customerCode;
    }

    public static String buildCusIdKey(String customerId) {
        return PRE_KEY + "cus:customer:id:" + customerId;
    }

    public static String buildThirdCusKey(String thirdCustomerCode,String platformCode,Long mdmDepartmentId) {
        // Platform code comes before the third-party code, so ("T1","P1",5L) gives
        // "valsalin:cus:thirdcustomer:platform:P1:T1:5"; a null department id becomes the text
        // "null".
        return PRE_KEY + "cus:thirdcustomer:platform:" + platformCode+":"+thirdCustomerCode+":"+mdmDepartmentId;
    }
    public static String buildBrandCustIdKey(String customerId) {
        return PRE_KEY + "cus:customer:brand:id:" + customerId;
    }
}
