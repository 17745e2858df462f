/*
 * Shared literal values: a comma separator, 0/1 flags for deletion, user availability and official
 * codes, a lock timeout, and two platform identifiers. Deletion and user-availability flags give 1
 * opposite meanings.
 */
package com.valsalin.mdm.model.dto.constant;

public class CommonConstants {


    /**
     * 逗号
     */
    public static final String COMMA_CHAR = ",";

    /**
     * 已删除
     */
    public static final Integer DELETE_YES = 1;

    /**
     * 未删除
     */
    public static final Integer DELETE_NO = 0;
    /**
     * 用户的正常状态
     */
    public static final Integer USER_ISAVAILABLE_TRUE = 0;

    /**
     * 用户的禁用状态
     */
    public static final Integer USER_ISAVAILABLE_FAIL = 1;

    /**
     * 分布式锁，自动过期时间
     */
    public static final int LOCK_AUTO_TIMEOUT = 0;

    /**
     * 是否官方编码
     */
    public static final Integer IS_OFFICE_CODE = 1;

    /**
     * The two platform identifiers differ in letter case, so comparisons must use each value as
     * written.
     */
    public static final String MDM_PLATFORM_SHOP = "mdm_platform_shop";

    public static final String MDM_PLATFORM_OTHER = "MDM_PLATFORM_OTHER";




}
