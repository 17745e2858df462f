/*
 * String codes with ON_THE_JOB as "0" and QUIT as "1", so 0 marks the active state here, while the
 * Integer flag enums use 1 for yes.
 */
package com.valsalin.mdm.service.enums.user;

import lombok.Getter;

/**
 * 员工状态(mdm_user.status, 同步 OA 时按数字传出: 0在职 1离职)
 */
@Getter
public enum UserStatusEnums {

    ON_THE_JOB("0", "在职"),

    QUIT("1", "离职");

    private final String code;

    private final String desc;

    UserStatusEnums(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
