/*
 * Entity for mdm_user. Phone data appears three times, as phone, hashPhone and tominPhone, and
 * only phone carries the framework's @EnDecryptField annotation. Department links come as a Long
 * defaultDepartmentId and as the String pair mdmDepartmentId and mdmDepartmentName.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;

@Data
@TableName("mdm_user")
public class User extends BaseDo {

    private String code;
    private String ddUserCode;
    private String ddUserId;
    private Long defaultDepartmentId;
    private Long dmsOaUserId;
    private String dmsOaUserName;
    private String hashPhone;
    private Integer isLeader;
    private Integer isSync;
    /**
     * mdmDepartmentId is a String while defaultDepartmentId is a Long, so the two cannot be
     * compared directly.
     */
    private String mdmDepartmentId;
    private String mdmDepartmentName;
    private String name;
    @EnDecryptField
    private String phone;
    private String sex;
    private Integer showOrder;
    private String status;
    private String thirdPlatformCode;
    private String tominPhone;
}
