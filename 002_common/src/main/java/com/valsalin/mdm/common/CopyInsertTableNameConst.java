/*
 * Holds table names as public string constants for the company, platform, platform shop and
 * logistics company tables; nothing here is computed or changed at run time.
 */
package com.valsalin.mdm.common;

public class CopyInsertTableNameConst {



    /**
     * CRM的平台分销公司表
     */
    public final static String MDM_COMPANY = "mdm_company";

    /**
     * CRM的平台服务中心信息
     */
    public final static String MDM_PLATFORM = "mdm_platform";


    /**
     * CRM 第三方平台店铺表
     */
    public final static String MDM_PLATFORM_SHOP = "mdm_platform_shop";


    /**
     * CRM 同步表 物流公司信息表
     */
    public final static String MDM_LOGISTICS_COMPANY = "mdm_logistics_company";

}
