/*
 * String codes "1" and "3"; callers compare getCode() with equals, and a stored value matching
 * neither constant has no enum counterpart.
 */
package com.valsalin.mdm.service.enums;

import lombok.Getter;

/**
 * 经销商客户单据处理状态(bill_handle_status: 1待处理 2处理中 3已处理)
 */
@Getter
public enum DealersCustomerHandleStatusEnum {

    WAIT_PROCESS("1", "待处理"),

    PROCESSED("3", "已处理");

    private final String code;

    private final String desc;

    DealersCustomerHandleStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
