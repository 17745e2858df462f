package com.valsalin.mdm.common;

/**
 * ST key定义
 */
public class StRedisKeyConstants {

    /** shop和历史调拨策略对应关系 */
    public static final String PREFIX_ST_HIS_TRANSFER_STRATEGY_SHOP = "st:history_transfer_strategy:shopId:";
}
