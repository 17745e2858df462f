/*
 * Holds string constants for the Redis key prefix and name of the system configuration table.
 */
package com.valsalin.mdm.service.util;

public class RedisUtil {

    /**
     * 系统配置表 同步redis的key
     */
    public static final String SYSTEM_CONFIG = "yifei:dynamic:sys:syn_table:mdm_system_config_";
    public static final String MDM_SYSTEM_CONFIG = "mdm_system_config";

}
