/*
 * Each constant carries only a message text, read through getDesc; there is no code, so callers
 * pick the constant directly.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 部门校验提示
 */
@Getter
public enum ErrorMessageEnum {

    DEPARTMENT_THIRD_PLATFROM_CODE_NOT_REPETITION("第三方平台编码不能重复！"),

    DEPARTMENT_NAME_NOT("同一上级部门下部门名称不能重复！"),

    DEPARTMENT_LIMIT("部门层级最多为5级！");

    private final String desc;

    ErrorMessageEnum(String desc) {
        this.desc = desc;
    }
}
