/*
 * Holds one absolute HTTPS address of the marketplace authorization page as a static constant.
 */
package com.valsalin.mdm.service.constant;

public class ShopAuthCommonConstants {

    /**
     * 拼多多授权地址
     */
    public static final String PDD_AUTH_PATH = "https://fuwu.pinduoduo.com/service-market/auth";

}
