package com.valsalin.mdm.common;

/**
 * @Description:   存放MDM-BLL层redis常量类 key格式为 前缀：系统名：模块名：业务功能：查询值：值：字段名
 */
public class MdmRedisKeyConstants {
    // 项目key
    private static final String PRE_KEY = "valsalin";
    // redis key 中的分隔符
    private static final String SEPARATOR = ":";
    // 当前节点服务名
    private static final String NODE_SERVICE = "mdm";

    /**
     *  valsalin：系统名：模块名：业务功能：字段名:
     */
    private static String getBaseRedisPreKey() {
        // Returns "valsalin:". Each key below adds "mdm:" itself, e.g. advert id 7 gives
        // "valsalin:mdm:advert:id:7".
        return PRE_KEY + SEPARATOR;
    }

    /**
     *  物流公司详情，根据id查
     */
    public static String getMdmLogisticsCompanyIdKey(Long logisticsCompanyId){
        // Uses the camelCase "logisticsCompany" segment, separate from the "logisticscompany"
        // keys. A null id is appended as "null".
        return getBaseRedisPreKey() + "mdm:logisticsCompany:id:" + logisticsCompanyId;
    }

    /**
     *  广告详情，根据id查
     */
    public static String getMdmAdvertIdKey(Long mdmAdvertId){
        return getBaseRedisPreKey() + "mdm:advert:id:" + mdmAdvertId;
    }

    /**
     *  公告详情，根据id查
     */
    public static String getMdmAnnouncementIdKey(Long mdmAnnouncementId){
        return getBaseRedisPreKey() + "mdm:announcement:id:" + mdmAnnouncementId;
    }




}
