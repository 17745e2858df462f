/*
 * Identifies one-click shop opening strategies by string key and resolves any unknown key to a
 * fallback constant.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 枚举
 */
@Getter
public enum  OneClickShopOpenStrategyEnums {


    SHOP("shop_strategy","店铺策略"),
    SHOP_AUTO_AUDIT ("shop_auto_audit_strategy","店铺自动审核策略"),
    SHOP_AUTO_FINANCE_AUDIT ("shop_auto_finance_audit_strategy","店铺自动财务审核策略"),
    SHOP_LOGISTICS ("shop_logistics_strategy","店铺物流公司策略"),
    SHOP_MERGE ("shop_merge_strategy","店铺合并策略"),
    DEFAULT ("default","店铺合并策略"),


    ;

    /**
     * Scans the keys with a case-sensitive equals; a null or unmatched code returns DEFAULT rather
     * than null, so "shop_merge_strategy" gives SHOP_MERGE and "SHOP" gives DEFAULT.
     */
    public static OneClickShopOpenStrategyEnums getEnum(String code){
        for (OneClickShopOpenStrategyEnums em : OneClickShopOpenStrategyEnums.values()){
            if(em.code.equals(code)){
                return em;
            }
        }
        return DEFAULT;
    }


    /**
     * key
     */
    private String code;

    /**
     * 描述
     */
    private String desc;

    OneClickShopOpenStrategyEnums(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }


}
