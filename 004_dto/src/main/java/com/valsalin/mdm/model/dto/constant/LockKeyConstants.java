/*
 * Colon-separated key names for the distributed locks that guard the user, department and
 * fine-grained user sync jobs.
 */
package com.valsalin.mdm.model.dto.constant;

public class LockKeyConstants {

    /**
     * 同步中台用户到订单
     */
    public static final String LOCK_SYNC_USER = "mdm:sync:user";

    /**
     * 同步中台部门到订单
     */
    public static final String LOCK_SYNC_DEPARTMENT = "mdm:sync:department";

    /**
     * 同步中台人员人员（细颗粒度）到订单
     */
    public static final String LOCK_SYNC_FINE_USER = "mdm:sync:fine:user";

}
