/*
 * Builds Redis key strings for the master-data module by plain string concatenation. Each public
 * method prepends "valsalin:" from the private getBaseRedisPreKey, then a literal module path such
 * as "mdm:platform:query:code:", then its arguments. No state is kept and calls need no order, so
 * the result depends only on the arguments. Arguments are joined with Java string concatenation,
 * so a null object argument shows up as the text "null" in the key rather than failing. Methods
 * that take several identifiers join them with ":label:" pairs or with underscores in parameter
 * order, so code that writes and code that reads one cache entry must pass the same values in the
 * same order.
 */
package com.valsalin.mdm.common;

/**
 * @Description:   存放BLL层redis常量类 key格式为 前缀：系统名：模块名：业务功能：查询值：值：字段名
 */
public final class BllRedisKeyResources {

    // 项目key
    private static final String PRE_KEY = "valsalin";
    // redis key 中的分隔符
    private static final String SEPARATOR = ":";
    // 当前节点服务名
    private static final String NODE_SERVICE = "mdm";


    // 根据id查询平台信息key
    public static String getPlatformByIdKey(String id){
        // Yields "valsalin:" plus the module path plus the id, e.g. id "12" gives
        // "valsalin:mdm:platform:query:id:12". A null id is appended as the text "null".
        String key = getBaseRedisPreKey()+"mdm:platform:query:id:";
        return key + id;
    }

    // 根据平台code查询平台信息key
    public static String getPlatformByCodeKey(String platformCode){
        // Only the code is appended, e.g. code "c1" gives "valsalin:mdm:platform:query:code:c1";
        // the name and ecpPlatformId keys that follow differ only in the segment before the value.
        String key = getBaseRedisPreKey()+"mdm:platform:query:code:";
        return key + platformCode;
    }

    // 根据平台name查询平台信息key
    public static String getPlatformByNameKey(String platformName){
        String key = getBaseRedisPreKey()+"mdm:platform:query:name:";
        return key + platformName;
    }

    // 根据ecp_platform_id查询平台信息key
    public static String getPlatformByEcpPlatformId(String ecpPlatformId){
        String key = getBaseRedisPreKey()+"mdm:platform:query:ecpPlatformId:";
        return key + ecpPlatformId;
    }

    // 根据名称查询平台店铺信息key
    public static String getPlatformShopByNameKey(String name){
        // Platform shop lookups by name and by code sit under "mdm:platformshop:query:", apart
        // from the "mdm:platform_shop:" prefix used by getPlatformShopKeyById.
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:name:";
        return key + name;
    }

    // 根据编码查询平台店铺信息key
    public static String getPlatformShopByCodeKey(String code){
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:code:";
        return key + code;
    }

    // 根据之前的name + 店铺名称查询新的name ， code
    public static String getPlatformShopByNameKey(Long diCompanyInfoId, Long platformId, Long diGroupInfoId, String shopName){
        // Each part gets its own label, e.g. company 1, platform 2, group 3 and shop "s" give
        // "valsalin:mdm:platformshop:query:diCompanyInfoId:1:platformId:2:diGroupInfoId:3:shopName:s".
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:diCompanyInfoId:";
        return key + diCompanyInfoId + ":platformId:" + platformId + ":diGroupInfoId:" + diGroupInfoId + ":shopName:" + shopName;
    }

    // 根据之前的code + 店铺code查询新的name ， code
    public static String getPlatformShopByCodeKey(Long diCompanyInfoId, Long platformId, Long diGroupInfoId, String shopCode){
        // Same layout as the shop-name overload but ending in ":shopCode:" plus the code, so the
        // name and code lookups for one shop get distinct keys.
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:diCompanyInfoId:";
        return key + diCompanyInfoId + ":platformId:" + platformId + ":diGroupInfoId:" + diGroupInfoId + ":shopCode:" + shopCode;
    }

    // 根据公司id和appkey查询平台店铺key
    public static String getPlatformShopByAppKey(Long diCompanyInfoId, String appKey){
        // Company id and appKey only; the two methods that follow extend this exact string with
        // ":shopName:" or ":shopCode:".
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:diCompanyInfoId:";
        return key + diCompanyInfoId + ":appKey:" + appKey;
    }
    // 根据公司id、appkey和店铺名称查询平台店铺key
    public static String getPlatformShopByAppKey(Long diCompanyInfoId, String appKey, String shopName){
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:diCompanyInfoId:";
        return key + diCompanyInfoId + ":appKey:" + appKey + ":shopName:" + shopName;
    }

    // 根据公司id、appkey和店铺code查询平台店铺key
    public static String getPlatformShopCodeByAppKey(Long diCompanyInfoId, String appKey, String shopCode){
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:diCompanyInfoId:";
        return key + diCompanyInfoId + ":appKey:" + appKey + ":shopCode:" + shopCode;
    }

    // 根据平台id和集团id查询key
    public static String getPlatformShopByPlatformAndGroup(Long diCompanyInfoId, long platformId, Long diGroupInfoId){
        // platformId is a primitive long, so passing a null Long unboxes and throws
        // NullPointerException at the call; for the same ids the result is the leading part of the
        // shopName and shopCode keys built above.
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:diCompanyInfoId:";
        return key + diCompanyInfoId + ":platformId:" + platformId + ":diGroupInfoId:" + diGroupInfoId;
    }

    // 根据平台code查询平台店铺key
    public static String getPlatformShopByPlatformCode(String platformCode){
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:platformCode:";
        return key + platformCode;
    }

    // 根据id查询平台店铺key
    public static String getPlatformShopByIdKey(String id){
        // Lookup by id shares the "mdm:platformshop:query:" prefix with the name and code lookups
        // and is told apart only by the "id:" segment.
        String key = getBaseRedisPreKey()+"mdm:platformshop:query:id:";
        return key + id;
    }

    // 根据业务员id查询业务员key
    public static String getSalesmanByIdKey(String id){
        String key = getBaseRedisPreKey()+"mdm:salesman:query:id:";
        return key + id;
    }

    // 根据公司名称查询物流公司名
    public static String getLogisticsCompanyByCompanyName(String companyName){
        String key = getBaseRedisPreKey()+"mdm:logisticscompany:query:companyName:";
        return key + companyName;
    }

    // 根据公司id和平台code查询logistics_company
    public static String getLogisticsCompanyByCompanyIdAndPlatformCode(String companyId, String platformCode){
        // Company id and platform code are joined by an underscore, e.g. "10" and "p1" give
        // "valsalin:mdm:logistics_company:query:companyId_PlatformCode:10_p1"; this prefix spells
        // "logistics_company", while the lookups by name, thirdCode and logisticsId use
        // "logisticscompany".
        String key = getBaseRedisPreKey()+"mdm:logistics_company:query:companyId_PlatformCode:";
        return key + companyId + "_" + platformCode;
    }

    // 根据公司id、平台code和店铺id查询logistics_company
    public static String getLogisticsCompanyByCompanyIdAndPlatformCodeShopId(String companyId, String platformCode, Long mdmShopId){
        // Adds the shop id as a third underscore part under the same prefix, e.g. "10", "p1" and
        // 55 end in "companyId_PlatformCode:10_p1_55".
        String key = getBaseRedisPreKey()+"mdm:logistics_company:query:companyId_PlatformCode:";
        return key + companyId + "_" + platformCode + "_" + mdmShopId;
    }

    // 根据thirdCode查询物流公司名
    public static String getLogisticsCompanyByThirdCode(String thirdCode){
        String key = getBaseRedisPreKey()+"mdm:logisticscompany:query:thirdCode:";
        return key + thirdCode;
    }

    // 根据logisticsId查询物流公司名
    public static String getLogisticsCompanyByLogisticsId(String logisticsId){
        String key = getBaseRedisPreKey()+"mdm:logisticscompany:query:logisticsId:";
        return key + logisticsId;
    }

    // 根据thirdCode查询线下物流详情
    public static String getOfficeLogisticsCompanyDetailByThirdCode(String thirdCode){
        // Offline logistics details by thirdCode sit under
        // "mdm:office_logistics_company:query:thirdCode:".
        String key = getBaseRedisPreKey()+"mdm:office_logistics_company:query:thirdCode:";
        return key + thirdCode;
    }

    // 根据客户名称查询平台信息key
    public static String getPlatformHeadsByRcNameKey(Long platformId,String rcName){
        // platformId and rcName are joined by an underscore, e.g. 3 and "abc" give
        // "valsalin:mdm:platform_heads:query:3_abc"; getPlatformHeadsByRcIdKey builds keys of the
        // same shape from an rcId.
        String key = getBaseRedisPreKey()+"mdm:platform_heads:query:";
        return key + platformId +"_"+ rcName;
    }

    // 根据third_code_rc_id 信息key
    public static String getPlatformHeadsByRcIdKey(Long platformId,String rcId){
        String key = getBaseRedisPreKey()+"mdm:platform_heads:query:";
        return key + platformId +"_"+ rcId;
    }




    /**
     *  valsalin：系统名：模块名：业务功能：字段名:
     */
    private static String getBaseRedisPreKey() {
        // Gives only "valsalin:"; each public method adds the "mdm:" module segment itself inside
        // its own literal.
        return PRE_KEY + SEPARATOR;
    }

    /**
     * redis 店铺key
     */
    public static String getPlatformShopKeyById(Long id) {
        // e.g. id 8 gives "valsalin:mdm:platform_shop:8".
        String key = getBaseRedisPreKey()+"mdm:platform_shop:";
        return key + id;
    }

    /**
     * redis 平台渠道客户记录唯一键
     */
    public static String getPlatformHeadsUniqueKey(Long platformId, Long mdmDivisionId, String dealers) {
        // Platform id, division id and dealers are joined by underscores, e.g. 3, 9 and "d1" give
        // "valsalin:mdm:mdm_dealers_customer:3_9_d1".
        String key = getBaseRedisPreKey()+"mdm:mdm_dealers_customer:";
        return key + platformId + "_" + mdmDivisionId + "_" + dealers;
    }
    /**
     * Same prefix and part order as the Long overload, with the platform code as the first part,
     * e.g. "p1", 9 and "d1" give "valsalin:mdm:mdm_dealers_customer:p1_9_d1".
     */
    public static String getPlatformHeadsUniqueKey(String platformCode, Long mdmDivisionId, String dealers) {
        String key = getBaseRedisPreKey()+"mdm:mdm_dealers_customer:";

        return key + platformCode + "_" + mdmDivisionId + "_" + dealers;
    }

    /**
     * redis 平台渠道客户记录key，根据id查
     */
    public static String getPlatformHeadsKeyById(Long id) {
        //这里是业务key 归属模块
        String key = getBaseRedisPreKey()+"mdm:mdm_dealers_customer:";
        // Shares its prefix with the unique keys, e.g. id 5 gives
        // "valsalin:mdm:mdm_dealers_customer:5".
        return key + id;
    }

    /**
     * e.g. platform code "p1" gives "valsalin:mdm:delivery_result_map_item:p1".
     */
    public static String getDeliveryResultMapItemKeyByCode(String platformCode) {
        String key = getBaseRedisPreKey()+"mdm:delivery_result_map_item:";
        return key + platformCode;
    }


    /**
     * One key per exception type under "mdm:delivery_result_map:"; getAllDeliveryResultMapKey uses
     * the same prefix with the fixed suffix "all_enable" in place of a type.
     */
    public static String getDeliveryResultMapKeyByType(String exceptionType) {
        String key = getBaseRedisPreKey()+"mdm:delivery_result_map:";
        return key + exceptionType;
    }


    /**
     * Takes no argument and returns the same key on every call.
     */
    public static String getAllDeliveryResultMapKey() {
        String key = getBaseRedisPreKey()+"mdm:delivery_result_map:";
        return key + "all_enable";
    }

    // 根据wmsOfficialCode查询线下物流详情
    public static String getOfficeLogisticsCompanyDetailByWmsOfficialCode(String thirdCode){
        // The value is placed after "wmsOfficialCode:", so these keys differ from the thirdCode
        // detail keys only by that segment.
        String key = getBaseRedisPreKey()+"mdm:office_logistics_company:query:wmsOfficialCode:";
        return key + thirdCode;
    }

    /**
     * The province, city and area map keys, like the company and company-brand map keys below,
     * take no argument and each return one fixed key.
     */
    public static String getProvinceDistrictMapKey() {
        String key = getBaseRedisPreKey()+"mdm:district：province_map";
        return key;
    }
    public static String getCityDistrictMapKey() {
        String key = getBaseRedisPreKey()+"mdm:district：city_map";
        return key;
    }
    public static String getAreaDistrictMapKey() {
        String key = getBaseRedisPreKey()+"mdm:district：area_map";
        return key;
    }
    public static String getCompanyMapKey(){
        String key = getBaseRedisPreKey()+"mdm:company:query:company_id_map";
        return key;
    }
    public static String getCompanyBrandMapKey(){
        String key = getBaseRedisPreKey()+"mdm:company_brand:query:ps_brand_id_map";
        return key;
    }

    /**
     * e.g. shop code "c1" gives "valsalin:mdm:mdm_platform_shop:code:c1".
     */
    public static String getMdmShopCodeLockKey(String mdmPlatformShopCode) {
        String key = getBaseRedisPreKey()+"mdm:mdm_platform_shop:code:";
        return key + mdmPlatformShopCode;
    }


}
