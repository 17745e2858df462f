/*
 * Links each configuration table name to its system center and description, with two tables
 * defined. A static lookup scans the constants to find a description by table name.
 */
package com.valsalin.mdm.model.dto.constant;

public enum SystemConfigEnum {

    V_OC_ORDER_CONFIG("v_oc_order_config","oc","订单配置"),
    V_CUSTOMER_CONFIG("v_customer_config","customer","客户配置");

    /**
     * 数据库表名
     */
    private final String tableName;

    /**
     * 系统中心
     */
    private final String sysCenter;

    /**
     * 表描述
     */
    private final String tableDesc;


    /**
     * Scans values() in declaration order and ignores case, so "V_OC_ORDER_CONFIG" matches
     * v_oc_order_config. A null argument never matches because equalsIgnoreCase(null) is false.
     */
    public static String getTableDescByTableName(String tableName){
        for (SystemConfigEnum configEnum : SystemConfigEnum.values()) {
            if(configEnum.tableName.equalsIgnoreCase(tableName)){
                return configEnum.tableDesc;
            }
        }
        // Reached for unknown or null names, so callers must handle a null description.
        return null;
    }

    public String getTableName() {
        return tableName;
    }

    public String getSysCenter() {
        return sysCenter;
    }

    public String getTableDesc() {
        return tableDesc;
    }

    SystemConfigEnum(String tableName, String sysCenter, String tableDesc) {
        this.tableName = tableName;
        this.sysCenter = sysCenter;
        this.tableDesc = tableDesc;
    }
}
